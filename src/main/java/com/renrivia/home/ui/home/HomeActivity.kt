/*
 * Binds ARouter path /home/home to an activity whose createPresenter hook hands BaseActivity a new
 * HomePresenter.
 */
package com.renrivia.home.ui.home

import com.app.common.mvp.Presenter
import com.app.home.ui.home.HomePresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivia.common.base.BaseActivity

@Route(path = "/home/home")
class HomeActivity : BaseActivity() {

    override fun createPresenter(): Presenter {
        return HomePresenter()
    }
}
