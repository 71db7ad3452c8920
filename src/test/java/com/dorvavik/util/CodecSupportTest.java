package com.dorvavik.util;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class CodecSupportTest {

    @Test
    public void codec2HardwareDecodersCountAndItsSoftwareOnesDoNot() {
        // Decoders as a device of Android 10 or later lists them.
        String[][] decoders = {{"c2.android.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC},
                {"c2.android.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC}, {"c2.qti.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC}};
        for (String[] decoder : decoders) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, decoder[1]);
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(decoder[0])
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                            .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                    .build());
        }
        assertEquals(CodecSupport.HEVC_FLAG, CodecSupport.getSupportFlags());
    }
}
