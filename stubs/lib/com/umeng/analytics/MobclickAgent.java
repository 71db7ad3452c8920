// Stand-in for the Umeng analytics SDK (an outside analytics service that can't be had here):
// the members the app calls. It follows which page is showing once the SDK is set up, and sends
// nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    private static PageMode sPageMode = PageMode.AUTO;
    private static Context sResumed;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void onResume(Context context) {
        if (UMConfigure.isInit()) {
            sResumed = context;
        }
    }

    public static void onPause(Context context) {
        if (sResumed == context) {
            sResumed = null;
        }
    }
}
