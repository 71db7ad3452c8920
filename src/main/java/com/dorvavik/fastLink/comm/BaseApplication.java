/*
 * Application entry point that publishes itself as a static singleton, then starts the app's
 * libraries, database, crash handling, HTTP base URL, USB monitoring and analytics when the
 * process starts.
 */
package com.dorvavik.fastLink.comm;

import android.app.Application;
import android.content.Intent;

import com.dorvavik.fastLink.db.DevicesDbUtil;
import com.dorvavik.fastLink.db.GreenDaoManager;
import com.dorvavik.fastLink.manager.UmengManager;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.ui.view.refresh.RefreshLayout;
import com.dorvavik.sdk.SwManager;

import org.zalrilor.lib.Zalrilor;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public Intent usb;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other calls so that anything reading getInstance during start-up, such as
        // AppConfig's static block, finds it.
        instance = this;
        Zalrilor.init(this);
        RefreshLayout.init();
        GreenDaoManager.init(this);
        CrashHandler.init(this);
        HttpClient.setUrl("https://api.example");
        DevicesDbUtil.clear();
        SwManager.getInstance().getEventManager().startUsbMonitor(0x07);
        UmengManager.init(this);
    }
}
