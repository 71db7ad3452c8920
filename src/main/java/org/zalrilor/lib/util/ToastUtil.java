package org.zalrilor.lib.util;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts with the application context; a new text replaces the one showing.
 */
public class ToastUtil {

    /**
     * Null until init runs, and show fails before it.
     */
    public static Context context;
    public static Toast toast;

    public static void init(Application app) {
        context = app;
    }

    public static void show(String text) {
        // Cancelling the showing toast lets rapid calls replace its text instead of queueing
        // toasts one after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
