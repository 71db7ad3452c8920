/*
 * Forwards every key event except volume up and down to a KeyboardAdapter that is registered with
 * StreamSDK at construction. The Android key code is sent with 1 for ACTION_DOWN and 0 for any
 * other action.
 */
package com.dorvavik.input;

import android.view.KeyEvent;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.KeyboardAdapter;

public class KeyboardInput extends InputHandler {
    private KeyboardAdapter keyboardAdapter = new KeyboardAdapter();

    public KeyboardInput() {
        StreamSDK.getInstance().setKeyboardAdapter(keyboardAdapter);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Declining the volume keys leaves them working locally.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return sendKey(keyEvent.getKeyCode(), true);
        } else {
            return sendKey(keyEvent.getKeyCode(), false);
        }
    }

    private boolean sendKey(int keyCode, boolean isDown) {
        // The raw Android key code is passed on unchanged, and the event always counts as handled.
        keyboardAdapter.sendKey(keyCode, isDown ? 1 : 0);
        return true;
    }
}
