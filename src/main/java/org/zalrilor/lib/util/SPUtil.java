/*
 * Wraps one private SharedPreferences file, opened in init, with typed get and put overloads
 * chosen by the type of the default or value.
 */
package org.zalrilor.lib.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the shared preferences file named after the application's package.
 */
public class SPUtil {

    /**
     * Null until init runs, so any get or put before then throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Application app) {
        preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public static boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void put(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
