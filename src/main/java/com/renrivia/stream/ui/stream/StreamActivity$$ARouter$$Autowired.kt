/*
 * Assigns StreamActivity.deviceInfo the DeviceBean found under the INFO_KEY intent extra when
 * ARouter injects the activity; the same key is used by the other device screens.
 */
package com.renrivia.stream.ui.stream

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.bean.DeviceBean

class `StreamActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as StreamActivity
        // Null if the extra is missing.
        substitute.deviceInfo = substitute.intent.getParcelableExtra<DeviceBean>("INFO_KEY")
    }
    
}
