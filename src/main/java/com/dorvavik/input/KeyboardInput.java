package com.dorvavik.input;

import android.view.KeyEvent;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.KeyboardAdapter;

/**
 * Forwards key presses to the stream's keyboard adapter as 1 for down and 0 for up.
 */
public class KeyboardInput extends InputHandler {
    private KeyboardAdapter keyboardAdapter = new KeyboardAdapter();

    public KeyboardInput() {
        StreamSDK.getInstance().setKeyboardAdapter(keyboardAdapter);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Codes 24 and 25 are volume up and down; declining them leaves the device volume keys
        // working locally.
        if (keyEvent.getKeyCode() == 25 || keyEvent.getKeyCode() == 24) {
            return false;
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return sendKey(keyEvent.getKeyCode(), true);
        } else {
            return sendKey(keyEvent.getKeyCode(), false);
        }
    }

    private boolean sendKey(int keyCode, boolean isDown) {
        keyboardAdapter.sendKey(keyCode, isDown ? 1 : 0);
        return true;
    }
}
