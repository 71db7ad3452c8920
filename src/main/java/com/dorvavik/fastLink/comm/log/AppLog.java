/*
 * Routes info, debug and error calls to the shared LogManager, and marks each line with the
 * one-letter level code that LogManager defines for it.
 */
package com.dorvavik.fastLink.comm.log;

public class AppLog {

    public static void i(String tag, String message) {
        print(LogManager.INFO, tag, message);
    }

    public static void d(String tag, String message) {
        print(LogManager.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        print(LogManager.ERROR, tag, message);
    }

    private static void print(String type, String tag, String message) {
        LogManager.getInstance().print(type, tag, message);
    }
}
