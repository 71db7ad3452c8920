package com.dorvavik.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.dorvavik.cloudgame.ShadowStreamSDK;
import com.dorvavik.fastLink.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;

@RunWith(RobolectricTestRunner.class)
public class SwManagerTest {
    private Application app;
    private final List<String> reports = new ArrayList<>();

    @Before
    public void bind() throws Exception {
        ShadowStreamSDK.reset();
        app = RuntimeEnvironment.getApplication();
        Screens.registerCloudService(app);

        final CountDownLatch ready = new CountDownLatch(1);
        SwManager.getInstance().init(app, new SwManager.ReadyCallback() {
            @Override
            public void onReady(boolean ok) {
                if (ok) {
                    ready.countDown();
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertTrue(SwManager.getInstance().isReady());
        SwManager.getInstance().setCallback(new SwManager.Callback() {
            public void onStatsInfo(String statsInfo) { reports.add("stats " + statsInfo); }
            public void onVideoState(int state) { reports.add("video " + state); }
            public void onNetState(int state) { reports.add("net " + state); }
            public void onAudioState(int state) { }
            public void onInputState(int state) { }
            public boolean onControllerFeedBack(int channelId, byte large, byte small) {
                reports.add("feedback " + channelId + " " + large + " " + small);
                return true;
            }
            public void onDataNotify(byte[] dataNotify) { }
            public void onNetRoundTripTime(int rtt) { }
            public void onSystemEvent(int event, int p1, int p2) { }
        });
    }

    @After
    public void unbind() {
        SwManager.getInstance().stopCloud();
        SwManager.getInstance().uninit();
    }

    private Surface connectAndStart() {
        SwManager m = SwManager.getInstance();
        m.setSignalAddress("ws://127.0.0.1:8095");
        m.addIceAddress("stun:127.0.0.1:3478");
        m.addIceAddress("turn:127.0.0.1:3478");
        assertTrue(m.owtConnect("123", new byte[]{1, 2, 3}, "server-7", "client-9", true));
        Surface video = new Surface(new SurfaceTexture(1));
        assertTrue(m.attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, video));
        assertTrue(m.attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, new Surface(new SurfaceTexture(2))));
        assertTrue(m.startCloud());
        return video;
    }

    @Test
    public void sessionReachesNativeLibraryAndEnds() {
        Surface video = connectAndStart();
        assertEquals("ws://127.0.0.1:8095", ShadowStreamSDK.options.get(301));
        assertEquals("[stun:127.0.0.1:3478, turn:127.0.0.1:3478]", ShadowStreamSDK.iceAddresses.toString());
        assertEquals("123", ShadowStreamSDK.session.get("roomId"));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) ShadowStreamSDK.session.get("caCert"));
        assertEquals("server-7", ShadowStreamSDK.session.get("controllerTopicPrefix"));
        assertEquals("client-9", ShadowStreamSDK.session.get("sessionId"));
        assertEquals(HidConnectMode.HID_CONNECT_MODE_AUTO.getValue(), ShadowStreamSDK.session.get("controllerSize"));
        assertEquals(video, ShadowStreamSDK.options.get(0));
        assertTrue(ShadowStreamSDK.options.get(2) instanceof Surface);
        assertTrue(ShadowStreamSDK.started);

        SwManager.getInstance().setCloudAttrs(StreamAttrId.ATTRIBUTE_DISPLAY_BITRATE, 4 * 1024 * 1024);
        assertEquals("4194304", ShadowStreamSDK.options.get(5));

        SwManager.getInstance().stopCloud();
        assertFalse(ShadowStreamSDK.started);
        SwManager.getInstance().uninit();
        assertFalse(ShadowStreamSDK.inited);
        assertFalse(SwManager.getInstance().isReady());
    }

    @Test
    public void inputArrivesAsKeyMouseAndGamepadEvents() {
        connectAndStart();
        EventManager events = SwManager.getInstance().getEventManager();
        events.keyboardEvent(new IKeyboardEvent(30, IKeyboardEvent.KEY_STATUS_DOWN));
        events.mouseEvent(new IMouseEvent().setKey(IMouseEvent.MOUSE_RIGHT_BUTTON_DOWN));
        events.mouseEvent(new IMouseEvent(5, -3, 0));
        events.mouseEvent(new IMouseEvent().setAbsoluteX(0.25f).setAbsoluteY(0.5f));

        // A hardware keyboard and mouse as Android reports them.
        long now = SystemClock.uptimeMillis();
        KeyEvent key = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z, 0, 0, 7, 0, 0,
                InputDevice.SOURCE_KEYBOARD);
        shadowOf(key).setDevice(InputDeviceBuilder.newBuilder().setId(7).setSources(InputDevice.SOURCE_KEYBOARD).build());
        events.keyEvent(key);
        MotionEvent press = MotionEvent.obtain(now, now, MotionEvent.ACTION_BUTTON_PRESS, 10, 10, 0);
        press.setSource(InputDevice.SOURCE_MOUSE);
        shadowOf(press).setDevice(InputDeviceBuilder.newBuilder().setId(8).setSources(InputDevice.SOURCE_MOUSE).build());
        events.motionEvent(press);

        events.sendA(true);
        events.sendA(false);

        List<String> keys = new ArrayList<>();
        for (int[] e : ShadowStreamSDK.keyEvents) {
            keys.add(e[0] + ":" + e[1]);
        }
        assertEquals("[30:1, " + KeyEvent.KEYCODE_Z + ":1]", keys.toString());
        List<String> mouse = new ArrayList<>();
        for (int[] e : ShadowStreamSDK.mouseEvents) {
            mouse.add(e[0] + "," + e[1] + "," + e[2] + "," + e[3]);
        }
        // right down, a move of (5, -3), left down
        assertEquals("[0,0,0,3, 5,-3,0,0, 0,0,0,1]", mouse.toString());
        assertArrayEquals(new float[]{0.25f, 0.5f}, ShadowStreamSDK.mousePositions.get(0), 0f);
        assertEquals(2, ShadowStreamSDK.gamepadEvents.size());
        assertArrayEquals(new int[]{0, 4096, 0, 0, 0, 0, 0, 0}, ShadowStreamSDK.gamepadEvents.get(0));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0}, ShadowStreamSDK.gamepadEvents.get(1));
    }

    @Test
    public void nativeReportsReachCallback() {
        connectAndStart();
        ShadowStreamSDK.remoteNetState(-1);
        ShadowStreamSDK.remoteStats("{\"fps\":60}");
        ShadowStreamSDK.remoteControllerFeedback(0, (byte) 100, (byte) 50);
        assertEquals("[net 0, video 0, net -1, stats {\"fps\":60}, feedback 0 100 50]", reports.toString());
    }
}
