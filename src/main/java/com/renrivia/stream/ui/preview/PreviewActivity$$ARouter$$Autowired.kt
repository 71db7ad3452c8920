/*
 * Reads the KeyboardListBean stored under the INFO_KEY extra of PreviewActivity's intent into its
 * keyboardList field when ARouter injects the activity.
 */
package com.renrivia.stream.ui.preview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.bean.KeyboardListBean

class `PreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PreviewActivity
        // An absent extra sets null here, discarding the empty KeyboardListBean the field starts
        // with.
        substitute.keyboardList = substitute.intent.getParcelableExtra<KeyboardListBean>("INFO_KEY")
    }
    
}
