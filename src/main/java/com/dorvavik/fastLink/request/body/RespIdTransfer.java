package com.dorvavik.fastLink.request.body;

import java.util.List;

public class RespIdTransfer {
    public long streamRecordId;
    public StreamConfig streamingConfig;

    public static class StreamConfig {
        public String signalServer;
        public List<String> clientIds;
        public List<String> stunAddrs;
    }
}
