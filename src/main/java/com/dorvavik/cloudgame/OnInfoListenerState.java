/*
 * Holds the integer codes reported through the OnInfoListener state callbacks, grouped per
 * callback. In every group 0 means OK and -1 means error, and video adds one extra code. The class
 * only holds constants, so its private constructor blocks instances.
 */
package com.dorvavik.cloudgame;

/**
 * NOTE: 状态码的具体含义，请以状态码的详细注释为准。
 */
public final class OnInfoListenerState {
    private OnInfoListenerState() { }

    /**
     * Values passed to onVideoState; unlike the other groups it has a third, positive code for a
     * host-side play timeout.
     */
    public static class VideoState {
        // 视频播放正常情况处理代码。
        public static final int VIDEO_PLAY_OK = 0;
        // 视频异常情况的错误码。
        public static final int VIDEO_PLAY_ERROR = -1;

        // 云主机上报可以播放,视频超时未播放。
        public static final int VIDEO_HOST_REPORT_PLAY_TIMEOUT = 1;
    }

    public static class AudioState {
        // 音频播放正常情况处理代码。
        public static final int AUDIO_OK = 0;
        // 音频异常情况的错误码。
        public static final int AUDIO_ERROR = -1;
    }

    public static class NetState {
        // 网络连接正常。
        public static final int NET_CONNECT_OK = 0;
        // 网络连接错误。
        public static final int NET_CONNECT_ERROR = -1;
    }

    /**
     * Values passed to onInputState, using the same 0 for OK and -1 for error as the other groups.
     */
    public static class InputState {
        public static final int INPUT_OK = 0;
        public static final int INPUT_ERROR = -1;
    }
}
