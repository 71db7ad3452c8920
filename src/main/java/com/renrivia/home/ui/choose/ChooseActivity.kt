/*
 * Activity at ARouter path /home/choose that receives a DeviceBean through the INFO_KEY extra and
 * supplies a ChoosePresenter from createPresenter.
 */
package com.renrivia.home.ui.choose

import android.os.Bundle

import com.app.common.mvp.Presenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.base.BaseActivity
import com.renrivia.common.bean.DeviceBean
import com.app.home.ui.choose.ChoosePresenter

@Route(path = "/home/choose")
class ChooseActivity : BaseActivity() {
    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo: DeviceBean? = DeviceBean()

    override fun createPresenter(): Presenter {
        return ChoosePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so deviceInfo already holds the intent's value
        // while BaseActivity.onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
