/*
 * Carries the channel name that ChannelReader.get reads from an APK.
 */
package com.dorvavik.fastLink.util.walle;

/**
 * 渠道信息：渠道名
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
