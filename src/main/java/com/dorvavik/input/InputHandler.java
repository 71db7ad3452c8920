/*
 * A base input handler that holds the vendor id, product id and source mask InputDispatcher
 * matches events against, plus a type tag. Both event methods decline by default, so subclasses
 * override only the kind of event they consume.
 */
package com.dorvavik.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

/** 输入事件处理器的基类，默认不处理任何事件 */
public class InputHandler {
    /**
     * The type value of a handler that never called setType.
     */
    public static int defaultIndex = -1;
    /**
     * Static and not final, so all handlers share one value; GamepadInput tags itself with it and
     * InputDispatcher compares handler types against it.
     */
    public static int gamepadType;
    private int vendorId;
    private int productId;
    private int source;
    private int type = defaultIndex;

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVendorId() {
        return this.vendorId;
    }

    public int getProductId() {
        return this.productId;
    }

    public int getSource() {
        return this.source;
    }

    public int getType() {
        return this.type;
    }

    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public boolean handleMotionEvent(MotionEvent motionEvent) {
        return false;
    }
}
