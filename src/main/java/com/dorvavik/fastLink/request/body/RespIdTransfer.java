/*
 * Reply data for idTransfer: a stream record id and the streaming config, whose nested class is
 * Serializable and can therefore go into an Intent or Bundle.
 */
package com.dorvavik.fastLink.request.body;

import java.io.Serializable;
import java.util.List;

public class RespIdTransfer {
    public long streamRecordId;
    public StreamConfig streamingConfig;

    public static class StreamConfig implements Serializable {
        public String signalServer;
        public List<String> clientIds;
        public List<String> stunAddrs;
    }
}
