/*
 * Reads the distribution channel once, at class load, from the installed package file, falling
 * back to "Atest"; BaseApplication.instance must already be set by then.
 */
package com.dorvavik.fastLink.comm;

import com.dorvavik.fastLink.util.walle.ChannelInfo;
import com.dorvavik.fastLink.util.walle.ChannelReader;

import java.io.File;

public class AppConfig {
    private static final String CHANNEL;

    static {
        ChannelInfo info = ChannelReader.get(new File(BaseApplication.getInstance().getPackageResourcePath()));
        CHANNEL = info == null ? "Atest" : info.getChannel();
    }

    public static String getChannel() {
        return CHANNEL;
    }
}
