/*
 * Callback interface that StreamSDK passes to its native layer through setOnInfoListener, so
 * session events arrive as one method call per kind. State values come from OnInfoListenerState;
 * system events carry SystemEvent codes plus two extra ints.
 */
package com.dorvavik.cloudgame;

public interface OnInfoListener {
    /**
     * Codes for the systemEvent argument of onSystemEvent.
     */
    static class SystemEvent {
        public static final int SYSTEM_EVENT_REBOOT = 1;
        public static final int SYSTEM_EVENT_SHUTDOWN = 2;
    }

    void onVideoState(int videoState);
    void onAudioState(int audioState);
    void onControllerFeedBack(int gamepadIndex, byte strongMagnitude, byte weakMagnitude);
    void onKeyboardEvent(int keyCode, int value);
    void onSystemEvent(int systemEvent, int param1, int param2);
    void onNetRoundTripTime(int netRoundTripTime);
    void onDataNotify(byte[] data);
    void onStatsInfo(String statsInfoJson);
    void onNetState(int netState);
    void onInputState(int inputState);
}
