/*
 * Activity at ARouter path /stream/common that takes a DeviceBean from the INFO_KEY extra, uses a
 * CommonStreamPresenter, and runs with the status bar hidden.
 */
package com.renrivia.stream.ui.commonstream

import android.os.Bundle

import com.app.common.mvp.Presenter
import com.app.stream.ui.commonstream.CommonStreamPresenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.renrivia.common.base.BaseActivity
import com.renrivia.common.bean.DeviceBean

@Route(path = "/stream/common")
class CommonStreamActivity : BaseActivity() {
    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo: DeviceBean? = DeviceBean()

    override fun createPresenter(): Presenter {
        return CommonStreamPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject first so deviceInfo is set before BaseActivity.onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        // Only the status bar is hidden here; the screen at /stream/stream hides the navigation
        // bar instead.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init();
    }
}
