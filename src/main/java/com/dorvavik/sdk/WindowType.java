/*
 * Identifies which surface a window attaches to: 0 for video, 1 for the cursor.
 */
package com.dorvavik.sdk;

public enum WindowType {
    DISPLAY_WINDOW_VIDEO(0),
    DISPLAY_WINDOW_CURSOR(0x01);
    private final int window;

    private WindowType(int window) {
        this.window = window;
    }

    public int getValue() {
        return window;
    }

    public static WindowType indexOf(int value) {
        return WindowType.values()[value];
    }

    /**
     * Matches on the stored value. Only 1 gives DISPLAY_WINDOW_CURSOR; any other number, such as
     * 5, falls back to DISPLAY_WINDOW_VIDEO.
     */
    public static WindowType valueOf(int value) {
        if (DISPLAY_WINDOW_CURSOR.window == value) {
            return DISPLAY_WINDOW_CURSOR;
        }

        return DISPLAY_WINDOW_VIDEO;
    }
}
