/*
 * Mutable holder for display, stream and input preferences: integer mode selectors, mouse speed,
 * keyboard and float-ball transparency, and two flags. It is not Parcelable, so it cannot be
 * passed through a Parcel as is. Fields are public and also reachable through two accessor styles,
 * isX/setX and getIsX/setIsX, and both styles touch the same field.
 */
package com.dorvavik.fastLink.bean;

public class SettingsBean {
    public int displayMode;
    public int floatballAlpha;
    public int frameMode;

    /**
     * Stays null from the no-argument constructor until setId or direct assignment sets it.
     */
    public Long id;
    public boolean isShock;
    public boolean isTouchPadTips;
    public int keyboardAlpha;
    public int mouseSpeed;
    public int qualityMode;
    public int resolutionMode;
    public int touchMode;

    /**
     * Every integer setting starts at 0 and isShock starts false. isTouchPadTips is the only
     * setting defaulting to true, so fresh settings keep touchpad tips enabled.
     */
    public SettingsBean() {
        this.id = null;
        this.touchMode = 0;
        this.resolutionMode = 0;
        this.qualityMode = 0;
        this.displayMode = 0;
        this.frameMode = 0;
        this.mouseSpeed = 0;
        this.keyboardAlpha = 0;
        this.floatballAlpha = 0;
        this.isShock = false;
        this.isTouchPadTips = true;
    }

    /**
     * Copies each value as given with no range check, so callers are responsible for valid mode
     * values.
     */
    public SettingsBean(Long id, int touchMode, int resolutionMode, int qualityMode, int displayMode, int frameMode, int mouseSpeed, int keyboardAlpha, int floatballAlpha, boolean isShock, boolean isTouchPadTips) {
        this.id = id;
        this.touchMode = touchMode;
        this.resolutionMode = resolutionMode;
        this.qualityMode = qualityMode;
        this.displayMode = displayMode;
        this.frameMode = frameMode;
        this.mouseSpeed = mouseSpeed;
        this.keyboardAlpha = keyboardAlpha;
        this.floatballAlpha = floatballAlpha;
        this.isShock = isShock;
        this.isTouchPadTips = isTouchPadTips;
    }

    public Long getId() {
        return this.id;
    }

    public int getTouchMode() {
        return this.touchMode;
    }

    public int getResolutionMode() {
        return this.resolutionMode;
    }

    public int getQualityMode() {
        return this.qualityMode;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public int getFrameMode() {
        return this.frameMode;
    }

    public int getMouseSpeed() {
        return this.mouseSpeed;
    }

    public int getKeyboardAlpha() {
        return this.keyboardAlpha;
    }

    public int getFloatballAlpha() {
        return this.floatballAlpha;
    }

    /**
     * isShock() and getIsShock() return the same field; either name works for readers.
     */
    public boolean isShock() {
        return this.isShock;
    }

    public boolean isTouchPadTips() {
        return this.isTouchPadTips;
    }

    public boolean getIsShock() {
        return this.isShock;
    }

    public boolean getIsTouchPadTips() {
        return this.isTouchPadTips;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
    }

    public void setQualityMode(int qualityMode) {
        this.qualityMode = qualityMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setFrameMode(int frameMode) {
        this.frameMode = frameMode;
    }

    public void setMouseSpeed(int mouseSpeed) {
        this.mouseSpeed = mouseSpeed;
    }

    public void setKeyboardAlpha(int keyboardAlpha) {
        this.keyboardAlpha = keyboardAlpha;
    }

    public void setFloatballAlpha(int floatballAlpha) {
        this.floatballAlpha = floatballAlpha;
    }

    /**
     * setShock and setIsShock both write isShock, so mixing the two naming styles stays
     * consistent.
     */
    public void setShock(boolean shock) {
        this.isShock = shock;
    }

    public void setTouchPadTips(boolean touchPadTips) {
        this.isTouchPadTips = touchPadTips;
    }

    public void setIsShock(boolean shock) {
        this.isShock = shock;
    }

    public void setIsTouchPadTips(boolean touchPadTips) {
        this.isTouchPadTips = touchPadTips;
    }
}
