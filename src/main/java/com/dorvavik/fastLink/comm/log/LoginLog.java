/*
 * Records login and registration outcomes as info lines whose tag names the outcome; success lines
 * carry an empty message and failures carry the given one.
 */
package com.dorvavik.fastLink.comm.log;

public class LoginLog {

    public static void loginSuccess() {
        AppLog.i("login-success", "");
    }

    public static void loginError(String message) {
        AppLog.i("login-error", message);
    }

    public static void registerSuccess() {
        AppLog.i("register-success", "");
    }

    public static void registerError(String message) {
        AppLog.i("register-error", message);
    }
}
