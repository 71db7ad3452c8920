/*
 * Turns mouse actions into InputEvent objects and hands each to an optional listener, dropping it
 * when none is set. Relative moves put x in type and y in code, and the wheel goes in value.
 * Buttons use action codes 1 to 6, odd for press and even for release. Absolute positions use only
 * mouseX and mouseY.
 */
package com.dorvavik.device;

import android.util.Log;

public class InputEventSender {
    // 输入事件类
    public class InputEvent {
        public int type = 0;
        public int code = 0;
        public int value = 0;
        public int action = 0;
        public float mouseX = 0.0f;
        public float mouseY = 0.0f;
    }
    
    // 事件监听器接口
    public interface InputEventListener {
        void onEvent(InputEvent event);
    }
    
    private InputEventListener listener;
    
    /**
     * x travels in type and y in code, with value and action at 0.
     */
    public void sendMouseMove(int x, int y) {
        InputEvent event = new InputEvent();
        event.type = x;
        event.code = y;
        event.value = 0;
        event.action = 0;
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    /**
     * Every int field stays 0, so only mouseX and mouseY set this event apart from a zero relative
     * move.
     */
    public void sendMouseAbsolute(float x, float y) {
        Log.d("Fizz", "sendMouseAbsoluteXY: " + x + "y" + y);
        InputEvent event = new InputEvent();
        event.mouseX = x;
        event.mouseY = y;
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    /**
     * type and code at 0 mean the event carries no movement, only the wheel amount.
     */
    public void sendMouseWheel(int value) {
        InputEvent event = new InputEvent();
        event.type = 0;
        event.code = 0;
        event.value = value;
        event.action = 0;
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    /**
     * Left uses 1 for press and 2 for release; below, right uses 3 and 4 and middle uses 5 and 6.
     */
    public void sendLeftButton(boolean pressed) {
        InputEvent event = new InputEvent();
        event.type = 0;
        event.code = 0;
        event.value = 0;
        if (pressed) {
            event.action = 1;
        } else {
            event.action = 2;
        }
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    public void sendRightButton(boolean pressed) {
        InputEvent event = new InputEvent();
        event.type = 0;
        event.code = 0;
        event.value = 0;
        if (pressed) {
            event.action = 3;
        } else {
            event.action = 4;
        }
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    public void sendMiddleButton(boolean pressed) {
        InputEvent event = new InputEvent();
        event.type = 0;
        event.code = 0;
        event.value = 0;
        if (pressed) {
            event.action = 5;
        } else {
            event.action = 6;
        }
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    /**
     * Here the wheel is placed in value, as in sendMouseWheel, and action is left at 0.
     */
    public void sendMouseMove(int x, int y, int wheel) {
        InputEvent event = new InputEvent();
        event.type = x;
        event.code = y;
        event.value = wheel;
        event.action = 0;
        if (listener != null) {
            listener.onEvent(event);
        }
    }
    
    public void setListener(InputEventListener listener) {
        this.listener = listener;
    }
}
