/*
 * Screen reached through the "/common/web" route; ARouter fills info from the INFO_KEY extra, and
 * all other behaviour comes from a WebPresenter through the lifecycle forwarding of BaseActivity.
 */
package com.renrivia.common.activity

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.app.core.mvp.BasePresenter
import com.app.core.presenter.WebPresenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivia.common.base.BaseActivity

@Route(path = "/common/web")
class WebActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "INFO_KEY")
    var info: String? = null

    override fun createPresenter(): BasePresenter {
        return WebPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so info is already set when BaseActivity creates
        // the presenter and calls its onCreate and initData.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

}
