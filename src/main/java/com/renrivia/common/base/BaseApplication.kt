/*
 * Sets up the whole process. It stores the application as a static instance, hands it as context
 * to several utility singletons, starts routing, runs the startup helper and configures Bugly
 * upgrade checks. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.renrivia.common.base

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.app.core.Tracker
import com.app.core.startup.InitHelper
import com.app.core.util.ContextUtil
import com.app.core.util.DimenUtil
import com.app.core.util.SpHelper
import com.app.core.util.ToolUtil

import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

open class BaseApplication : Application() {

    /**
     * This is always true, so initRouter always turns on ARouter logging and debug mode before
     * calling init.
     */
    val debugMode = true

    companion object {
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        // The instance is set first so that code reached through the later init calls can read
        // BaseApplication.instance.
        instance = this
        initRouter()
        ToolUtil.context = this
        DimenUtil.context = this
        SpHelper.store.init(this)
        ContextUtil.context = this
        Tracker.context = this
        InitHelper.prepare()
        InitHelper.install(this)
        initBugly()
    }

    fun initRouter() {
        if (debugMode) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    fun initBugly() {
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        // 60 * 1000 gives 60000 ms, one minute between upgrade checks. The initial delay works out
        // to 3000 ms.
        Beta.upgradeCheckPeriod = (60 * 1000).toLong()
        Beta.initDelay = 3 * 1000.toLong()
        Beta.showInterruptedStrategy = true
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }


}
