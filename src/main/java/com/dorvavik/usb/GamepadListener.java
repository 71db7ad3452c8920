/*
 * Callbacks that a USB gamepad reader raises for button and d-pad edges, stick and trigger values,
 * per-player status and actions, and per-player voltage readings. A boolean argument is true for
 * pressed and false for released.
 */
package com.dorvavik.usb;

public interface GamepadListener {
    void onButtonA(boolean isDown);

    void onButtonB(boolean isDown);

    void onButtonX(boolean isDown);

    void onButtonY(boolean isDown);

    void onDpadDown(boolean isDown);

    void onDpadLeft(boolean isDown);

    void onDpadRight(boolean isDown);

    void onDpadUp(boolean isDown);

    void onLeftBumper(boolean isDown);

    void onLeftStick(short leftX, short leftY);

    void onTriggers(byte left, byte right);

    void onPlayerStatus(int playerIndex, int status);

    void onRightBumper(boolean isDown);

    void onRightStick(short rightX, short rightY);

    void onBack(boolean isDown);

    void onStart(boolean isDown);

    boolean onPlayerAction(int playerIndex, int action);

    void onHome(boolean isDown);

    void onVoltage(int playerIndex, float voltage);
}
