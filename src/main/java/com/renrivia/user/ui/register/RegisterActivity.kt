/*
 * Registration screen routed through ARouter under the login group; its only behavior is supplying
 * a new RegisterPresenter to BaseActivity.
 */
package com.renrivia.user.ui.register

import lib.swcloud.common.mvp.BasePresenter
import lib.swcloud.user.ui.register.RegisterPresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivia.common.base.BaseActivity

@Route(path = "/login/register")
class RegisterActivity : BaseActivity() {


    override fun createPresenter(): BasePresenter {
        return RegisterPresenter()
    }


}
