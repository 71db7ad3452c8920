package com.dorvavik.fastLink.comm;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Replaces the default handler without chaining to the previous one, so the exception is only
     * printed to stdout.
     */
    public static void init(Context context) {
        mDefaultHandler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // getMessage may be null, which prints as "null".
        System.out.println(t.getName() + ":" + e.getMessage());
    }
}
