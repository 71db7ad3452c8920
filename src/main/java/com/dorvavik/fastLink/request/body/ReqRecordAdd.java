/*
 * JSON body for recordAdd, carrying only the device number.
 */
package com.dorvavik.fastLink.request.body;

public class ReqRecordAdd {
    public String deviceNo;
}
