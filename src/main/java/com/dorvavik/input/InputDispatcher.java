/*
 * A singleton that routes Android key and motion events to the first registered InputHandler whose
 * device ids or source bits match the event, and that forwards gamepad slot changes to the handler
 * tagged gamepadType. Handlers are tried in the order addHandler received them, so registration
 * order decides which handler wins when several match. Events with no device are declined before
 * any search.
 */
package com.dorvavik.input;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorvavik.util.Logger;

import java.util.ArrayList;

public class InputDispatcher {
    private static InputDispatcher instance = new InputDispatcher();
    private ArrayList<InputHandler> handlers = new ArrayList<>();

    private InputDispatcher() {
    }

    public static InputDispatcher getInstance() {
        return instance;
    }

    public boolean dispatchMotionEvent(MotionEvent motionEvent) {
        // findHandler reads the device's vendor and product ids, so an event without a device
        // cannot be matched.
        if (motionEvent.getDevice() == null) {
            return false;
        }

        InputHandler inputHandler= findHandler(motionEvent);
        if (inputHandler != null) {
            Logger.debug("kmt", "genericMotionEvent ---");
            return inputHandler.handleMotionEvent(motionEvent);
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getDevice() == null) {
            return false;
        }

        InputHandler inputHandler = findHandler(keyEvent);
        if (inputHandler != null) {
            return inputHandler.handleKeyEvent(keyEvent);
        }
        return false;
    }

    public void addHandler(InputHandler inputHandler) {
        handlers.add(inputHandler);
    }

    public void addGamepad(int playerIndex) {
        // Only the first gamepad-typed handler gets the slot; if no such handler is registered,
        // the call does nothing.
        for (InputHandler next : handlers) {
            if (next.getType() == InputHandler.gamepadType) {
                ((GamepadInput) next).addGamepad(playerIndex);
                return;
            }
        }
    }

    public void removeGamepad(int playerIndex) {
        for (InputHandler next : handlers) {
            if (next.getType() == InputHandler.gamepadType) {
                ((GamepadInput) next).removeGamepad(playerIndex);
                return;
            }
        }
    }

    private InputHandler findHandler(InputEvent inputEvent) {
        for (InputHandler next : this.handlers) {
            // A handler matches when both ids equal the device's, or when every source bit of the
            // event is in the handler's mask; for example a handler set to SOURCE_GAMEPAD |
            // SOURCE_JOYSTICK accepts a joystick-only event.
            if (next.getProductId() == inputEvent.getDevice().getProductId() && next.getVendorId() == inputEvent.getDevice().getVendorId()
                    || next.getSource() == inputEvent.getSource() || (inputEvent.getSource() & next.getSource()) == inputEvent.getSource()) {
                return next;
            }
        }
        return null;
    }
}
