/*
 * Registers an activity under ARouter path /home/about whose createPresenter hook gives
 * BaseActivity a new AboutPresenter.
 */
package com.renrivia.home.ui.about

import com.app.common.mvp.Presenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivia.common.base.BaseActivity
import com.app.home.ui.about.AboutPresenter

@Route(path = "/home/about")
class AboutActivity : BaseActivity() {
    override fun createPresenter(): Presenter {
        return AboutPresenter()
    }
}
