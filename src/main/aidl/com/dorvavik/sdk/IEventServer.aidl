package com.dorvavik.sdk;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.dorvavik.sdk.IEventCallback;
import com.dorvavik.sdk.IKeyboardEvent;
import com.dorvavik.sdk.IMouseEvent;

// Input the client sends to the service, which hands it to the stream.
interface IEventServer {
    boolean keyEvent(in KeyEvent keyEvent);
    boolean motionEvent(in MotionEvent motionEvent);
    boolean keyboardEvent(in IKeyboardEvent keyboardEvent);
    boolean mouseEvent(in IMouseEvent mouseEvent);
    boolean setEventCallBack(IEventCallback callback);
    boolean controllerFeedback(int channelId, byte bLargeVibration, byte bSmallVibration);
    void sendDpadUP(boolean isDown);
    void sendDpadDown(boolean isDown);
    void sendDpadLeft(boolean isDown);
    void sendDpadRight(boolean isDown);
    void sendStart(boolean isDown);
    void sendBack(boolean isDown);
    void sendLeftThumb(boolean isDown);
    void sendRightThumb(boolean isDown);
    void sendLeftShoulder(boolean isDown);
    void sendRightShoulder(boolean isDown);
    void sendGuide(boolean isDown);
    void sendA(boolean isDown);
    void sendB(boolean isDown);
    void sendX(boolean isDown);
    void sendY(boolean isDown);
    void sendLeftThumbXAndY(int leftX, int leftY);
    void sendRightThumbXAndY(int rightX, int rightY);
    void sendTrigger(byte triggerLeft, byte triggerRight);
    boolean startUsbMonitor(int flags);
    boolean stopUsbMonitor(int flags);
    boolean registerCustomKey(int keyCode, int flags);
    boolean unregisterCustomKey(int keyCode, int flags);
    boolean clearCustomKey(int keyCode);
}
