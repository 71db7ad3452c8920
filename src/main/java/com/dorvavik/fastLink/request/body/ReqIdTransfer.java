/*
 * JSON body for idTransfer: a device number and id plus a client number.
 */
package com.dorvavik.fastLink.request.body;

public class ReqIdTransfer {
    public String deviceNo;
    public long deviceId;
    public String clientNo;
}
