package com.dorvavik.fastLink.comm;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Prints the exception to stdout, then hands it on to the handler that was the default before.
     */
    public static void init(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // getMessage may be null, which prints as "null".
        System.out.println(t.getName() + ":" + e.getMessage());
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
