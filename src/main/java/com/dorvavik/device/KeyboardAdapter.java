package com.dorvavik.device;

/**
 * Holds the last key sent and passes it to the listener. Calls with no listener are dropped.
 */
public class KeyboardAdapter {
    // 按键信息类
    public class KeyInfo {
        public int keyCode = 0;
        public int value = 0;
    }

    // 事件监听器接口
    public interface KeyboardListener {
        void onEvent(KeyboardAdapter adapter);
    }

    /**
     * There is one KeyInfo per adapter, and every sendKey overwrites it. A listener must read it
     * inside onEvent, before the next call.
     */
    public KeyInfo keyInfo = new KeyInfo();
    private KeyboardListener listener;

    /**
     * value is 1 for down and 0 for up.
     */
    public void sendKey(int keyCode, int value) {
        // Both fields are set before the listener runs, so onEvent sees the new key and value
        // together.
        keyInfo.keyCode = keyCode;
        keyInfo.value = value;
        if (listener != null) {
            listener.onEvent(this);
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
