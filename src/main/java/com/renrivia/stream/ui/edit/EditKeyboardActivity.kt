/*
 * Activity at ARouter path /stream/edit that receives a KeyboardListBean through the INFO_KEY
 * extra and supplies an EditKeyboardPresenter.
 */
package com.renrivia.stream.ui.edit

import android.os.Bundle

import com.app.common.mvp.Presenter
import com.app.stream.ui.edit.EditKeyboardPresenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.base.BaseActivity
import com.renrivia.common.bean.KeyboardListBean

@Route(path = "/stream/edit")
class EditKeyboardActivity : BaseActivity() {
    /**
     * Starts as null, unlike the other injected fields, so it stays null if the intent carries no
     * list.
     */
    @Autowired(name = "INFO_KEY")
    @JvmField
    var keyboardList: KeyboardListBean? = null

    override fun createPresenter(): Presenter {
        return EditKeyboardPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
