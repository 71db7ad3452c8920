/*
 * Holds display and streaming preferences as typed getters and setters over SPUtil, with one key
 * and one default per setting. Each getter returns the stored value, or the default when nothing
 * is stored under its key. Nothing is cached, so every call reads or writes through SPUtil. The
 * single instance has no state beyond these constant keys and defaults, and renaming a key strands
 * values already saved under the old name.
 */
package com.dorvavik.fastLink.manager;

import org.zalrilor.lib.util.SPUtil;

public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();
    public static SettingsManager getInstance() {
        return instance;
    }

    private final boolean DEFAULT_SHOW_TEST_PANEL = false;
    private final String DEFAULT_SHOW_TEST_PANEL_KEY = "DEFAULT_SHOW_TEST_PANEL_KEY";
    public boolean isShowTestPanel() {
        // Returns false until setShowTestPanel stores a value.
        return SPUtil.get(DEFAULT_SHOW_TEST_PANEL_KEY, DEFAULT_SHOW_TEST_PANEL);
    }
    public void setShowTestPanel(boolean show) {
        SPUtil.put(DEFAULT_SHOW_TEST_PANEL_KEY, show);
    }

    private final boolean DEFAULT_SHOW_SPEED = true;
    private final String DEFAULT_SHOW_SPEED_KEY = "DEFAULT_SHOW_SPEED_KEY";
    public boolean isShowSpeed() {
        // Defaults to true, unlike the other boolean settings here.
        return SPUtil.get(DEFAULT_SHOW_SPEED_KEY, DEFAULT_SHOW_SPEED);
    }
    public void setShowSpeed(boolean show) {
        SPUtil.put(DEFAULT_SHOW_SPEED_KEY, show);
    }


    private final String DEFAULT_SHOW_RESOLUTION = "1080P 60fps";
    private final String DEFAULT_SHOW_RESOLUTION_KEY = "DEFAULT_SHOW_RESOLUTION_KEY";
    public String ShowResolution() {
        // Kept as a display string that defaults to "1080P 60fps"; whatever string
        // setShowResolution received is what comes back.
        return SPUtil.get(DEFAULT_SHOW_RESOLUTION_KEY, DEFAULT_SHOW_RESOLUTION);
    }
    public void setShowResolution(String show) {
        SPUtil.put(DEFAULT_SHOW_RESOLUTION_KEY, show);
    }


    private final int DEFAULT_SHOW_BITRATE = 5;
    /**
     * This key string has no _KEY suffix, unlike the others, so it must stay spelled exactly this
     * way to keep reading saved values.
     */
    private final String DEFAULT_SHOW_BITRATE_KEY = "DEFAULT_SHOW_BITRATE";
    public int showBitrate() {
        return SPUtil.get(DEFAULT_SHOW_BITRATE_KEY, DEFAULT_SHOW_BITRATE);
    }
    public void setShowBitrate(int show) {
        SPUtil.put(DEFAULT_SHOW_BITRATE_KEY, show);
    }

    private final boolean DEFAULT_BITRATE_CHANGE = false;
    private final String DEFAULT_BITRATE_CHANGE_KEY = "DEFAULT_BITRATE_CHANGE_KEY";
    /**
     * Writes the resolution-change flag, whose key and default are declared below; the bitrate
     * pair just above belongs to setBitrateChange and bitrateChange.
     */
    public void setResolutionChange(boolean b) {
        SPUtil.put(DEFAULT_RESOLUTION_CHANGE_KEY, b);
    }
    /**
     * Returns a boxed Boolean, which is false when the key has never been written.
     */
    public Boolean resolutionChange() {
        return SPUtil.get(DEFAULT_RESOLUTION_CHANGE_KEY, DEFAULT_RESOLUTION_CHANGE);
    }

    private final boolean DEFAULT_RESOLUTION_CHANGE = false;
    private final String DEFAULT_RESOLUTION_CHANGE_KEY = "DEFAULT_RESOLUTION_CHANGE_KEY";
    public void setBitrateChange(boolean b) {
        SPUtil.put(DEFAULT_BITRATE_CHANGE_KEY, b);
    }
    public Boolean bitrateChange() {
        return SPUtil.get(DEFAULT_BITRATE_CHANGE_KEY, DEFAULT_BITRATE_CHANGE);
    }

    private final boolean DEFAULT_SHOW_VIRTUAL_GAMEPAD = false;
    private final String DEFAULT_SHOW_VIRTUAL_GAMEPAD_KEY = "DEFAULT_SHOW_VIRTUAL_GAMEPAD_KEY";
    /**
     * Reads the keyboard key and default declared further down; the gamepad fields just above
     * belong to ShowVirtualGamePad.
     */
    public boolean ShowVirtualKeyborad() {
        return SPUtil.get(DEFAULT_SHOW_VIRTUAL_KEYBOARD_KEY, DEFAULT_SHOW_VIRTUAL_KEYBOARD);
    }
    public void setShowVirtualKeyborad(boolean b) {
        SPUtil.put(DEFAULT_SHOW_VIRTUAL_KEYBOARD_KEY, b);
    }


    private final boolean DEFAULT_SHOW_VIRTUAL_KEYBOARD = false;
    private final String DEFAULT_SHOW_VIRTUAL_KEYBOARD_KEY = "DEFAULT_SHOW_VIRTUAL_KEYBOARD_KEY";
    public boolean ShowVirtualGamePad() {
        return SPUtil.get(DEFAULT_SHOW_VIRTUAL_GAMEPAD_KEY, DEFAULT_SHOW_VIRTUAL_GAMEPAD);
    }
    public void setShowVirtualGamepad(boolean b) {
        SPUtil.put(DEFAULT_SHOW_VIRTUAL_GAMEPAD_KEY, b);
    }


}
