/*
 * Fills a ChooseActivity's deviceInfo from its launching intent: ARouter calls inject with the
 * activity, and inject reads the Parcelable DeviceBean stored under the extra key INFO_KEY.
 */
package com.renrivia.home.ui.choose

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.renrivia.common.bean.DeviceBean

class `ChooseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseActivity
        // Without that extra this assigns null, replacing the field's default DeviceBean.
        substitute.deviceInfo = substitute.intent.getParcelableExtra<DeviceBean>("INFO_KEY")
    }
    
}
