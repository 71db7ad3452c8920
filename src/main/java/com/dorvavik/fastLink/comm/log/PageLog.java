/*
 * Logs page lifecycle steps at info level under the tag page; the step name is joined to the
 * object's full class name with no space between them.
 */
package com.dorvavik.fastLink.comm.log;

public class PageLog {

    public static void onCreate(Object object) {
        AppLog.i("page", "onCreate" + object.getClass().getName());
    }

    public static void onResume(Object object) {
        AppLog.i("page", "onResume" + object.getClass().getName());
    }

    public static void onPause(Object object) {
        AppLog.i("page", "onPause" + object.getClass().getName());
    }

    public static void onDestroy(Object object) {
        AppLog.i("page", "onDestroy" + object.getClass().getName());
    }
}
