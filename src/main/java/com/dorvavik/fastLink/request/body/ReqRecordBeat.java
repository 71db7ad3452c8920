/*
 * JSON body for recordBeat, naming the stream record by id.
 */
package com.dorvavik.fastLink.request.body;

public class ReqRecordBeat {
    public long streamRecordId;
}
