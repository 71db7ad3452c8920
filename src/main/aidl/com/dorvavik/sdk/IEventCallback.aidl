package com.dorvavik.sdk;

// Controller input the service reports back to its client.
interface IEventCallback {
    void onEventDpadUp(boolean isDown);
    void onEventDpadDown(boolean isDown);
    void onEventDpadLeft(boolean isDown);
    void onEventDpadRight(boolean isDown);
    void onEventButtonX(boolean isDown);
    void onEventButtonY(boolean isDown);
    void onEventButtonA(boolean isDown);
    void onEventButtonB(boolean isDown);
    void onEventButtonL1(boolean isDown);
    void onEventButtonR1(boolean isDown);
    void onEventButtonStart(boolean isDown);
    void onEventButtonBack(boolean isDown);
    void onEventButtonHome(boolean isDown);
    void onEventTrigger(byte lt, byte rt);
    void onEventLeftThumb(int leftX, int leftY);
    void onEventRightThumb(int rightX, int rightY);
    void onControllerVoltage(int id, float voltage);
    void onCustomKey(int keyCode, int flags);
    boolean onUsbRequestPermissionFail(int p1, int p2);
}
