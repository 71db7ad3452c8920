package com.dorvavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.Looper;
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

    private void connectAndStart() {
        SwManager m = SwManager.getInstance();
        m.setSignalAddress("ws://127.0.0.1:8095");
        m.addIceAddress("stun:127.0.0.1:3478");
        m.addIceAddress("turn:127.0.0.1:3478");
        assertTrue(m.owtConnect("123", new byte[]{1, 2, 3}, "server-7", "client-9", true));
        assertTrue(m.attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, new Surface(new SurfaceTexture(1))));
        assertTrue(m.attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, new Surface(new SurfaceTexture(2))));
        assertTrue(m.startCloud());
    }

    @Test
    public void nativeReportsReachCallback() {
        connectAndStart();
        ShadowStreamSDK.remoteNetState(-1);
        ShadowStreamSDK.remoteStats("{\"fps\":60}");
        ShadowStreamSDK.remoteControllerFeedback(0, (byte) 100, (byte) 50);
        assertEquals("[net 0, video 0, net -1, stats {\"fps\":60}, feedback 0 100 50]", reports.toString());
    }

    @Test
    public void connectRefusesAPortThatIsNoNumber() {
        assertFalse(SwManager.getInstance().connect("tcp://127.0.0.1:port", "ws://127.0.0.1:8095"));
    }

    @Test
    public void uninitUnbindsAfterTheServiceDied() {
        // Android reports the service process gone; the binding stays until it is unbound.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(new ComponentName(app, "com.dorvavik.service.CloudService"));
        SwManager.getInstance().uninit();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
