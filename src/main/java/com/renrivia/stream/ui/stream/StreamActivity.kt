/*
 * Activity at ARouter path /stream/stream that takes a DeviceBean from the INFO_KEY extra,
 * supplies a StreamPresenter and hides the navigation bar.
 */
package com.renrivia.stream.ui.stream

import android.os.Bundle

import com.app.common.mvp.Presenter
import com.app.stream.ui.stream.StreamPresenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.renrivia.common.base.BaseActivity
import com.renrivia.common.bean.DeviceBean

@Route(path = "/stream/stream")
class StreamActivity : BaseActivity() {
    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo: DeviceBean? = DeviceBean()

    override fun createPresenter(): Presenter {
        return StreamPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate so deviceInfo is filled when BaseActivity.onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // Hides the navigation bar rather than the status bar that /stream/common hides.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init();

    }
}
