package com.dorvavik.sdk;

/**
 * How the service takes hold of HID devices; the value is sent to the service with connect and
 * owtConnect.
 */
public enum HidConnectMode {
    /**
     * The only mode; its value 0 is what the service receives.
     */
    HID_CONNECT_MODE_AUTO(0);
    private final int mode;

    private HidConnectMode(int mode) {
        this.mode = mode;
    }

    public int getValue() {
        return mode;
    }
}
