// Stand-in for the Umeng analytics SDK (an outside analytics service that can't be had here):
// the members the app calls. It keeps the settings the app gives it, and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppKey = appkey;
        sChannel = channel;
    }

    public static boolean isInit() {
        return sAppKey != null;
    }
}
