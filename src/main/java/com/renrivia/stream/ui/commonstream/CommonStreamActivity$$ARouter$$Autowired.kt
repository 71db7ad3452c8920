/*
 * Copies the DeviceBean passed under the INFO_KEY intent extra into
 * CommonStreamActivity.deviceInfo when ARouter injects it; the target must be a
 * CommonStreamActivity or the cast throws.
 */
package com.renrivia.stream.ui.commonstream

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.bean.DeviceBean

class `CommonStreamActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CommonStreamActivity
        // A missing extra leaves deviceInfo null, not the default DeviceBean.
        substitute.deviceInfo = substitute.intent.getParcelableExtra<DeviceBean>("INFO_KEY")
    }
    
}
