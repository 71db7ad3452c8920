/*
 * Wraps keyboard and mouse input into SDK event objects and passes each one to the event manager
 * held by the SwManager singleton, one event per call.
 */
package com.dorvavik.fastLink.util;

import com.dorvavik.sdk.IKeyboardEvent;
import com.dorvavik.sdk.IMouseEvent;
import com.dorvavik.sdk.SwManager;

/**
 * 鼠标和键盘事件，通用
 */

public class MouseAndKeyEvent {

    /**
     * 发送云主机键盘事件
     * @param keycode
     * @param eventtype
     */
    public static void sendKeyboardEvent(int keycode,int eventtype){
        IKeyboardEvent sendEvent = new IKeyboardEvent(keycode,eventtype);
        SwManager.getInstance().getEventManager().keyboardEvent(sendEvent);
    }

    /**
     * 发送云主机鼠标事件
     * @param action
     * @param x
     * @param y
     * @param key
     */
    public static void sendMouseState( int action,int x,int y,int key ){
        IMouseEvent event = new IMouseEvent(action,x,y);
        // The button is set separately because the event's constructor takes only the action and
        // the coordinates.
        event.setKey(key);
        SwManager.getInstance().getEventManager().mouseEvent(event);
    }
}
