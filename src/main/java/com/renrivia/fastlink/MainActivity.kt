package com.renrivia.fastlink

import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.dorvavik.fastLink.R
import com.dorvavik.fastLink.manager.LoginManager

class MainActivity : AppCompatActivity() {

    @JvmField
    var handler: Handler = Handler()

    // 设置启动页面延时显示时间，毫秒为单位
    @JvmField
    var splashDelayMillis: Long = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Waits splashDelayMillis (1000 ms by default) on the main thread, then opens the login
        // screen and finishes so Back does not return to this splash screen.
        handler.postDelayed({
            LoginManager.login(this)
            finish()
        }, splashDelayMillis)
    }

    // Leaving the splash before the delay ends drops the pending open of the login screen.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
