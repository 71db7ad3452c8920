/*
 * Registers ARouter path /stream/storage for an activity that reads no extras and whose
 * createPresenter returns a new StoragePresenter.
 */
package com.renrivia.stream.ui.storage

import com.app.common.mvp.Presenter
import com.app.stream.ui.storage.StoragePresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.renrivia.common.base.BaseActivity

@Route(path = "/stream/storage")
class StorageActivity : BaseActivity() {
    override fun createPresenter(): Presenter {
        return StoragePresenter()
    }
}
