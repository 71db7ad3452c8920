package com.dorvavik.sdk;

import android.view.Surface;
import com.dorvavik.sdk.ICloudCallback;
import com.dorvavik.sdk.IEventServer;

// The streaming service's interface, bound by SwManager.
interface ICloudServer {
    boolean init(String strIP, int port, String userId, int sessionId, in byte[] data, int fd);
    boolean owtInit(String strIP, int port, in byte[] token, String strRoomID, String strStreamID, boolean isPublish);
    void uninit();
    boolean start();
    void stop();
    boolean setAttribute(int attrId, int value);
    boolean attachWindow(int type, in Surface sf);
    boolean detachWindow(int type, in Surface sf);
    boolean regster(ICloudCallback callback);
    boolean sendBusinessData(in byte[] data);
    IEventServer getEventServer();
    void videoTranslate(int x, int y);
    void videoScale(float scale);
    void updateClipboard(String content);
    void setSignalAddress(String signalAddress);
    void addIceAddress(String addressType);
    void setSDKLogFile(String path);
}
