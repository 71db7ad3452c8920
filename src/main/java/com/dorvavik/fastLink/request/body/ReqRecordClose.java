/*
 * JSON body for recordClose, naming the stream record by id.
 */
package com.dorvavik.fastLink.request.body;

public class ReqRecordClose {
    public long streamRecordId;
}
