/*
 * Sets EditKeyboardActivity.keyboardList from the KeyboardListBean Parcelable carried in the
 * INFO_KEY intent extra; ARouter runs inject with the activity as target.
 */
package com.renrivia.stream.ui.edit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.bean.KeyboardListBean

class `EditKeyboardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EditKeyboardActivity
        // Null when the extra is absent, which matches this field's own default.
        substitute.keyboardList = substitute.intent.getParcelableExtra<KeyboardListBean>("INFO_KEY")
    }
    
}
