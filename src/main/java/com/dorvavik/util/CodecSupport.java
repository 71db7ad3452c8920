/*
 * Finds which hardware video decoders the device offers and keeps the result as AVC_FLAG and
 * HEVC_FLAG bits in supportFlags. getSupportFlags runs detection only while the flags are 0, so a
 * device with neither decoder is scanned again on every call. Detection lists the decoders (on
 * Lollipop and later through MediaCodecList with REGULAR_CODECS, before that by index), skips
 * encoders and any name isSoftwareCodec rejects, and sets flags by substring of the name.
 */
package com.dorvavik.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

/**
 * 解码器相关的帮助类
 */
public class CodecSupport
{
    public static int supportFlags = 0;
    public static int AVC_FLAG = 0x01;  // H264 硬件解码
    public static int HEVC_FLAG = 0x02; // H265 硬件解码

    /**
     * True for Google software codecs and for any name outside the OMX. and c2. prefixes;
     * "OMX.example.avc.decoder" passes as hardware.
     */
    private static boolean isSoftwareCodec(String name)
    {
        Log.d("CodecInfo", "codec name" + name);
        // Google 提供的软件解码器（OMX 与 Codec2），需要过滤掉
        if (name.startsWith("OMX.google.") || name.startsWith("c2.android.")) {
            return true;
        }

        // 不以 OMX. 或 c2. 开头的也一并过滤
        if (!name.startsWith("OMX.") && !name.startsWith("c2.")) {
            return true;
        }

        return false;
    }

    public static int getSupportFlags()
    {
        if (supportFlags == 0)
            detectCodecs();
        return supportFlags;
    }

    private static int detectCodecs()
    {
        final MediaCodecInfo[] infos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            infos = list.getCodecInfos();
        }
        else {
            int numCodecs = MediaCodecList.getCodecCount();
            infos = new MediaCodecInfo[numCodecs];
            for (int i = 0; i < numCodecs; i++) {
                infos[i] = MediaCodecList.getCodecInfoAt(i);
            }
        }

        for (int i = 0; i < infos.length; i++) {
            MediaCodecInfo info = infos[i];
            String name = info.getName();
            if (info.isEncoder()) {
                continue;
            }
            if (!isSoftwareCodec(name)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.d("Fizz", "judgeCodecIsSupp: "+info.getName());
                }
				// Only all-lowercase or all-uppercase spellings match, and a name with "avc" sets
				// only AVC_FLAG.
				if (info.getName().contains("avc") || info.getName().contains("AVC"))
				{
					supportFlags |= AVC_FLAG;
				} else {
					if (info.getName().contains("hevc") || info.getName().contains("HEVC"))
					{
						supportFlags |= HEVC_FLAG;
                    }
                }


            }
        }
        // Bits only accumulate and are never cleared.
        return supportFlags;
    }
}
