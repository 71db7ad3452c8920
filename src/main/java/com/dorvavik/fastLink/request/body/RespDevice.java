/*
 * One entry of the device list reply; the boxed deviceId may be null.
 */
package com.dorvavik.fastLink.request.body;

public class RespDevice {
    public Long deviceId;
    public String deviceName;
    public String deviceNo;
    public int onlineState;
}
