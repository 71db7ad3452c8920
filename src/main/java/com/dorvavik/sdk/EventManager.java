/*
 * Declares, without implementing them, the SDK's input methods. They push Android key and motion
 * events, the SDK's own keyboard and mouse events, gamepad buttons, sticks and triggers, vibration
 * feedback, USB monitoring and custom key registration. A nested EventCallback receives input
 * coming back, and setEventCallBack links the two. A concrete subclass must supply every method.
 */
package com.dorvavik.sdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Input side of the SDK, got from SwManager.getEventManager: sends key, mouse and gamepad input to
 * the stream and reports controller events back through EventCallback.
 */
public abstract class EventManager
{
    /**
     * keyEvent and motionEvent take framework events as delivered to an Activity or View.
     * keyboardEvent and mouseEvent take the SDK's own event types instead.
     */
    public abstract boolean keyEvent(KeyEvent keyEvent);

    public abstract boolean motionEvent(MotionEvent motionEvent);

    public abstract boolean keyboardEvent(IKeyboardEvent keyboardEvent);

    public abstract boolean mouseEvent(IMouseEvent mouseEvent);

    public abstract boolean setEventCallBack(EventCallback callback);

    /**
     * The vibration strengths are Java bytes, which are signed, so a value above 127 has to be
     * passed in its negative byte form, for example (byte) 0xFF, which is -1.
     */
    public abstract boolean controllerFeedback(int channelId, byte bLargeVibration, byte bSmallVibration);

    /**
     * Each button has its own send method taking a single flag, rather than one method with a
     * button code.
     */
    public abstract void sendDpadUP(boolean isDown);

    public abstract void sendDpadDown(boolean isDown);

    public abstract void sendDpadLeft(boolean isDown);

    public abstract void sendDpadRight(boolean isDown);

    public abstract void sendStart(boolean isDown);

    public abstract void sendBack(boolean isDown);

    public abstract void sendLeftThumb(boolean isDown);

    public abstract void sendRightThumb(boolean isDown);

    public abstract void sendLeftShoulder(boolean isDown);

    public abstract void sendRightShoulder(boolean isDown);

    public abstract void sendGuide(boolean isDown);

    public abstract void sendA(boolean isDown);

    public abstract void sendB(boolean isDown);

    public abstract void sendX(boolean isDown);

    public abstract void sendY(boolean isDown);

    /**
     * Stick positions go as one int pair per stick, while sendTrigger sends both triggers in one
     * call of two bytes.
     */
    public abstract void sendLeftThumbXAndY(int leftX, int leftY);

    public abstract void sendRightThumbXAndY(int rightX, int rightY);

    public abstract void sendTrigger(byte triggerLeft, byte triggerRight);

    public abstract boolean startUsbMonitor(int flags);

    public abstract boolean stopUsbMonitor(int flags);

    /**
     * Registering and unregistering take the key code with flags, while clearCustomKey takes only
     * the key code.
     */
    public abstract boolean registerCustomKey(int keyCode, int flags);

    public abstract boolean unregisterCustomKey(int keyCode, int flags);

    public abstract boolean clearCustomKey(int keyCode);


    /**
     * Because this is an abstract class whose methods are all abstract, a listener must override
     * all nineteen callbacks, even the ones it ignores.
     */
    public static abstract class EventCallback
    {
        public abstract void onEventDpadUp(boolean isDown);

        public abstract void onEventDpadDown(boolean isDown);

        public abstract void onEventDpadLeft(boolean isDown);

        public abstract void onEventDpadRight(boolean isDown);

        public abstract void onEventButtonX(boolean isDown);

        public abstract void onEventButtonY(boolean isDown);

        public abstract void onEventButtonA(boolean isDown);

        public abstract void onEventButtonB(boolean isDown);

        public abstract void onEventButtonL1(boolean isDown);

        public abstract void onEventButtonR1(boolean isDown);

        public abstract void onEventButtonStart(boolean isDown);

        public abstract void onEventButtonBack(boolean isDown);

        public abstract void onEventButtonHome(boolean isDown);

        public abstract void onEventTrigger(byte lt, byte rt);

        public abstract void onEventLeftThumb(int leftX, int leftY);

        public abstract void onEventRightThumb(int rightX, int rightY);

        public abstract void onControllerVoltage(int id, float voltage);

        public abstract void onCustomKey(int keyCode, int flags);

        /**
         * The only callback that returns a value.
         */
        public abstract boolean onUsbRequestPermissionFail(int p1, int p2);
    }
}
