/*
 * Activity at ARouter path /stream/preview that gets a KeyboardListBean from the INFO_KEY extra
 * and supplies a PreviewPresenter.
 */
package com.renrivia.stream.ui.preview

import android.os.Bundle

import com.app.common.mvp.Presenter
import com.app.stream.ui.preview.PreviewPresenter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.base.BaseActivity
import com.renrivia.common.bean.KeyboardListBean

@Route(path = "/stream/preview")
class PreviewActivity : BaseActivity() {
    @Autowired(name = "INFO_KEY")
    @JvmField
    var keyboardList: KeyboardListBean? = KeyboardListBean()

    override fun createPresenter(): Presenter {
        return PreviewPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate means keyboardList holds the passed list, or null if
        // none was passed, while BaseActivity.onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
