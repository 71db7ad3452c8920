/*
 * Login screen registered with ARouter; it gives BaseActivity a new LoginPresenter and leaves
 * onCreate to the superclass.
 */
package com.renrivia.user.ui.login

import android.os.Bundle

import lib.swcloud.common.mvp.BasePresenter
import lib.swcloud.user.ui.login.LoginPresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivia.common.base.BaseActivity

/**
 * Callers reach this screen by passing this exact path to ARouter.
 */
@Route(path = "/login/login")
class LoginActivity : BaseActivity() {

    override fun createPresenter(): BasePresenter {
        return LoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
