/*
 * Gates Umeng analytics behind a stored on/off flag. init configures the SDK and automatic page
 * collection only while the flag is on, and the flag counts as on when it has never been set.
 */
package com.dorvavik.fastLink.manager;

import android.content.Context;

import com.dorvavik.fastLink.comm.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.zalrilor.lib.util.SPUtil;

public class UmengManager {
    private static final String ON_OFF_KEY = "UMENG_ON_OFF";

    private static final UmengManager instance = new UmengManager();
    public static UmengManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // The flag is read on each call, and setOnOff only writes it, so turning it off affects
        // later init calls but not one already made.
        if (isOnOff()) {
            UMConfigure.init(
                    context,
                    "YOUR_UMENG_APP_KEY",
                    AppConfig.getChannel(),
                    UMConfigure.DEVICE_TYPE_PHONE,
                    ""
            );
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    public static boolean isOnOff() {
        return SPUtil.get(ON_OFF_KEY, true);
    }

    public static void setOnOff(boolean onOff) {
        SPUtil.put(ON_OFF_KEY, onOff);
    }


}
