package org.zalrilor.lib.util;

import android.app.Application;
import android.content.res.Resources;

/**
 * Reads the application's resources without a Context at hand.
 */
public class RsUtil {

    /**
     * Null until init runs, so every getter throws NullPointerException before it.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static int getColor(int id) {
        // Resolved without a theme, against the application's resources.
        return getResources().getColor(id);
    }

    /**
     * The dimension in pixels.
     */
    public static float getTextSize(int id) {
        return getResources().getDimension(id);
    }
}
