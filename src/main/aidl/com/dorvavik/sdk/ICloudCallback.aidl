package com.dorvavik.sdk;

// What the streaming service reports to its client (SwManager).
interface ICloudCallback {
    void onStatsInfo(String statsInfo);
    void onVideoState(int state);
    void onNetState(int state);
    void onAudioState(int state);
    void onInputState(int state);
    void onDataNotify(in byte[] data);
    boolean onControllerFeedBack(int channelId, byte bLargeVibration, byte bSmallVibration);
    void onNetRoundTripTime(int rtt);
    void onSystemEvent(int event, int p1, int p2);
}
