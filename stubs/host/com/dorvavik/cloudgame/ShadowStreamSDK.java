/*
 * Stand-in for the native streaming library behind StreamSDK (libdesktop_dispatcher and the
 * libraries it loads: the remote PC, its renderer and the WebRTC link), which can't be had here.
 * A Robolectric shadow named in robolectric.properties: Robolectric then instruments StreamSDK, so
 * its System.loadLibrary calls do nothing, and StreamSDK's native methods land here.
 * It accepts init and start, reports the net link up on start and the first video frame once a
 * started stream has a video surface, and keeps the options, key, mouse and gamepad events it
 * receives in the static fields below, where a run reads them. The remote side's
 * own reports (net state, stats, controller rumble) go to the listener through the remote* calls.
 */
package com.dorvavik.cloudgame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(StreamSDK.class)
public class ShadowStreamSDK {
    /** setOption values by option id: 0 video surface, 2 cursor surface, 5 bitrate, 301 signal server... */
    public static final Map<Integer, Object> options = Collections.synchronizedMap(new HashMap<Integer, Object>());
    /** Every value of option 302, in order. */
    public static final List<String> iceAddresses = Collections.synchronizedList(new ArrayList<String>());
    /** {keyCode, value} */
    public static final List<int[]> keyEvents = Collections.synchronizedList(new ArrayList<int[]>());
    /** {type, code, value, action} */
    public static final List<int[]> mouseEvents = Collections.synchronizedList(new ArrayList<int[]>());
    /** {index, buttons, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY} */
    public static final List<int[]> gamepadEvents = Collections.synchronizedList(new ArrayList<int[]>());
    public static volatile boolean inited;
    public static volatile boolean started;
    private static volatile boolean firstFrame;
    private static volatile OnInfoListener listener;

    /** Forgets what the last run kept; a run calls it before it starts. */
    @Resetter
    public static void reset() {
        options.clear();
        iceAddresses.clear();
        keyEvents.clear();
        mouseEvents.clear();
        gamepadEvents.clear();
        inited = false;
        started = false;
        firstFrame = false;
    }

    @Implementation
    protected boolean nativeInit(String serverAddress, short serverPort, String uuid, byte[] CaCertBuffer,
            int CaCertBufferLen, int videoPayloadType, byte[] macAddress, int macAddressLen, int startViewMode,
            String stream_id, String hostid) {
        inited = true;
        return true;
    }

    @Implementation
    protected boolean nativeOwtInit(String roomId, byte[] CaCertBuffer, int CaCertBufferLen, byte[] macAddress,
            int macAddressLen, int controllerSize, String controllerTopicPrefix, String sessionId,
            int startViewMode, boolean isOndemand) {
        inited = true;
        return true;
    }

    @Implementation
    protected void nativeUninit() {
        started = false;
        inited = false;
    }

    /** A stream starts only after init. */
    @Implementation
    protected boolean nativeStart() {
        if (!inited) {
            return false;
        }
        started = true;
        firstFrame = false;
        remoteNetState(OnInfoListenerState.NetState.NET_CONNECT_OK);
        showFirstFrame();
        return true;
    }

    @Implementation
    protected void nativeStop() {
        started = false;
    }

    @Implementation
    protected boolean nativeSendBusinessData(byte[] data, int len) {
        return started;
    }

    @Implementation
    protected boolean nativeSetOption(int option, Object data) {
        if (data == null) {
            return false;
        }
        options.put(option, data);
        if (option == 302) {
            iceAddresses.add((String) data);
        }
        if (option == 0) {
            showFirstFrame();
        }
        return true;
    }

    @Implementation
    protected void nativeSetOnInfoListener(OnInfoListener l) {
        listener = l;
    }

    @Implementation
    protected void nativeOnMouseEvent(int type, int code, int value, int action) {
        mouseEvents.add(new int[]{type, code, value, action});
    }

    @Implementation
    protected void nativeOnKeyEvent(int keyCode, int value) {
        keyEvents.add(new int[]{keyCode, value});
    }

    @Implementation
    protected void nativeOnGamepadEvent(int index, int buttons, byte leftTrigger, byte rightTrigger,
            short leftStickX, short leftStickY, short rightStickX, short rightStickY) {
        gamepadEvents.add(new int[]{index, buttons, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY});
    }

    /** The renderer shows its first frame once the stream runs and has a video surface. */
    private static void showFirstFrame() {
        if (started && !firstFrame && options.get(0) != null && listener != null) {
            firstFrame = true;
            listener.onVideoState(OnInfoListenerState.VideoState.VIDEO_PLAY_OK);
        }
    }

    /** The link reports its state (OnInfoListenerState.NetState). */
    public static void remoteNetState(int state) {
        if (listener != null) {
            listener.onNetState(state);
        }
    }

    /** The link reports its statistics as JSON. */
    public static void remoteStats(String statsJson) {
        if (listener != null) {
            listener.onStatsInfo(statsJson);
        }
    }

    /** The remote PC rumbles a controller. */
    public static void remoteControllerFeedback(int gamepadIndex, byte strongMagnitude, byte weakMagnitude) {
        if (listener != null) {
            listener.onControllerFeedBack(gamepadIndex, strongMagnitude, weakMagnitude);
        }
    }
}
