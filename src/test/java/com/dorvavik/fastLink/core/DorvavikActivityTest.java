/*
 * Drives the streaming screen DorvavikActivity through a real connect: each test logs in, taps the
 * button on the one device row, builds the activity from the intent that tap started and feeds its
 * two surface holders Android's callbacks. ShadowStreamSDK keeps in static fields what the screen
 * hands the streaming SDK, as options, started and inited flags and lists of key, mouse and
 * gamepad events, and the tests assert on those. keys() and mouse() drain their lists, so each
 * assertion sees only events since the last drain. Any session still open is ended after the test:
 * pause, surfaces destroyed, stop, destroy.
 */
package com.dorvavik.fastLink.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavik.cloudgame.ShadowStreamSDK;
import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.Screens;
import com.dorvavik.fastLink.host.ShadowWindowSurfaceView;
import com.dorvavik.fastLink.manager.SettingsManager;
import com.dorvavik.fastLink.ui.device.DeviceHolder;
import com.dorvavik.fastLink.ui.dialog.ConnectExitDialog;
import com.dorvavik.fastLink.ui.dialog.ConnectFailDialog;
import com.dorvavik.fastLink.ui.dialog.InputDialog;
import com.dorvavik.sdk.SwManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowSurfaceView.class)
public class DorvavikActivityTest extends Screens {
    private static final String USER = "13700000006";
    /**
     * Non-null only while a screen is up; end() sets it to null, so endSession does not end a
     * session twice.
     */
    private ActivityController<DorvavikActivity> controller;
    private DorvavikActivity screen;
    /**
     * Stream id of the connected device row, the key under which server.getRecord finds the
     * heartbeat count and the closed flag.
     */
    private long record;

    @Before
    public void serviceAndDevice() throws Exception {
        // ShadowStreamSDK's fields are static and outlive a test, so they are cleared before
        // anything connects.
        ShadowStreamSDK.reset();
        registerCloudService(app);
        addUser(USER, "secret");
        server.addDevice(USER, "书房电脑", "PC-1", true);
        // The signal server and STUN address set here are what connect must pass on, checked under
        // option 301 and in iceAddresses.
        server.setSignalServer("wss://signal.test");
        server.setStunAddrs(Collections.singletonList("stun:stun.test:3478"));
    }

    @After
    public void endSession() {
        if (controller != null) {
            end();
        }
    }

    private ShadowSurfaceView.FakeSurfaceHolder holder(int id) {
        // The shadow's fake holder keeps the callbacks the screen registered, so the test can call
        // them as Android would.
        return shadowOf((SurfaceView) screen.findViewById(id)).getFakeSurfaceHolder();
    }

    /** Connects to the device at 4M from the device list, then Android creates the two surfaces. */
    private void connect() throws Exception {
        RecyclerView rows = deviceList(USER, "secret").findViewById(R.id.recycler_view);
        // Polls until the list shows the single device added in @Before.
        waitFor(() -> rows.getChildCount() == 1);
        DeviceHolder row = (DeviceHolder) rows.findViewHolderForAdapterPosition(0);
        row.getBean().setBitRate(4); // what the bitrate dialog sets
        row.itemView.findViewById(R.id.button).performClick();
        waitForScreen();
        record = row.getBean().getStreamId();
        // Robolectric only records the intent the click started; show() builds the activity from
        // it.
        show(shadowOf(app).getNextStartedActivity());
    }

    /** Android builds the screen from the intent and creates its two surfaces. */
    private void show(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(DorvavikActivity.class, intent).setup();
        screen = controller.get();
        // The cursor surface is created before the main one, and each callback also gets a 1280 ×
        // 720 RGBA_8888 size, so the screen sees a sized surface.
        for (int id : new int[]{R.id.cursor, R.id.surfaceview}) {
            ShadowSurfaceView.FakeSurfaceHolder holder = holder(id);
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1280, 720);
            }
        }
        // Waiting for the progress bar to go gives the screen time to finish its start before any
        // test touches it.
        waitFor(() -> screen.findViewById(R.id.progresBar).getVisibility() == View.GONE);
    }

    /** Android destroys the surfaces as the window goes. */
    private void surfacesDestroyed() {
        // Destroyed in the reverse order of creation: main surface first, then the cursor.
        for (int id : new int[]{R.id.surfaceview, R.id.cursor}) {
            ShadowSurfaceView.FakeSurfaceHolder holder = holder(id);
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    private void end() {
        controller.pause();
        surfacesDestroyed();
        controller.stop().destroy();
        controller = null;
    }

    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        // Each event is two ints printed as code:state; in the expected lists 1 follows a press
        // and 0 its release.
        for (int[] e : ShadowStreamSDK.keyEvents) {
            keys.add(e[0] + ":" + e[1]);
        }
        ShadowStreamSDK.keyEvents.clear();
        return keys;
    }

    private static List<String> mouse() {
        List<String> mouse = new ArrayList<>();
        for (int[] e : ShadowStreamSDK.mouseEvents) {
            // Printed as x move, y move, wheel, button code: a hover from x 100 to 110 gives
            // 10,-5, a wheel step gives 0,0,1,0 and a tap gives button codes 1 then 2.
            mouse.add(e[0] + "," + e[1] + "," + e[2] + "," + e[3]);
        }
        ShadowStreamSDK.mouseEvents.clear();
        return mouse;
    }

    /** A touch of the screen with one finger per x, y pair. */
    private void touch(int action, float... xy) {
        // An odd trailing coordinate is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the pair order, so a finger keeps its id from one call to the
            // next while it stays at the same place in the list.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static InputDevice device(int sources) {
        return InputDeviceBuilder.newBuilder().setId(5).setSources(sources).build();
    }

    private static KeyEvent key(int action, int code, int sources) {
        long now = SystemClock.uptimeMillis();
        KeyEvent key = new KeyEvent(now, now, action, code, 0, 0, 5, 0, 0, InputDevice.SOURCE_KEYBOARD);
        // The shadow attaches the built device, so getDevice() on the event reports exactly the
        // sources passed in.
        shadowOf(key).setDevice(device(sources));
        return key;
    }

    private <T extends Fragment> List<T> shown(Class<T> type) {
        // Idling first lets pending fragment transactions, such as a dialog's show or dismiss,
        // finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<T> shown = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                shown.add(type.cast(fragment));
            }
        }
        return shown;
    }

    @Test
    public void connectStartsTheStreamAppliesTheBitrateAndBeats() throws Exception {
        connect();
        assertEquals("wss://signal.test", ShadowStreamSDK.options.get(301));
        assertEquals("[stun:stun.test:3478]", ShadowStreamSDK.iceAddresses.toString());
        // The screen must hand the SDK the very Surface objects of its holders: the main one under
        // option 0 and the cursor under option 2.
        assertSame(holder(R.id.surfaceview).getSurface(), ShadowStreamSDK.options.get(0));
        assertSame(holder(R.id.cursor).getSurface(), ShadowStreamSDK.options.get(2));
        assertTrue(ShadowStreamSDK.started);
        // Trace: the bitrate 4 set in connect() reaches the SDK as 4 × 1024 × 1024 = 4194304.
        assertEquals("4194304", ShadowStreamSDK.options.get(5));

        // Once the heartbeat waits out its 20 s, the surface going wakes it, and it beats once more
        // on its way out.
        Field field = DorvavikActivity.class.getDeclaredField("mHeartBeatThread");
        // getDeclaredField and setAccessible reach the screen's heartbeat thread field whatever
        // its access.
        field.setAccessible(true);
        Thread heartbeat = (Thread) field.get(screen);
        // Waiting for TIMED_WAITING makes sure the thread is inside its timed wait before the
        // surfaces go, so the wake-up path is what the test exercises.
        waitFor(() -> heartbeat.getState() == Thread.State.TIMED_WAITING);
        surfacesDestroyed();
        waitFor(() -> server.getRecord(record).beats == 1);
        assertFalse(ShadowStreamSDK.started);
    }

    @Test
    public void storageIsAskedForAndAnInterruptedAnswerKeepsTheScreen() throws Exception {
        connect();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals("[android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE]",
                Arrays.toString(request.requestedPermissions));

        // Empty permission and result arrays are what Android passes when the request is
        // interrupted; the screen must stay open.
        screen.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void screenRestoredAfterTheProcessEndedConnectsAgain() throws Exception {
        connect();
        Intent intent = screen.getIntent();
        end();
        // A new process starts with the statics empty.
        for (String name : new String[]{"mDeviceBean", "mStreamConfig"}) {
            Field field = DorvavikActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // set with a null target works only because both fields are static; with them cleared,
            // show() must rebuild the session from the intent alone.
            field.set(null, null);
        }
        ShadowStreamSDK.reset();

        show(intent);
        assertEquals("wss://signal.test", ShadowStreamSDK.options.get(301));
        assertTrue(ShadowStreamSDK.started);
    }

    @Test
    public void touchIsTheMouse() throws Exception {
        connect();
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_UP, 200, 300);
        // A one-finger tap is a left press and release, button codes 1 and 2, with no movement.
        assertEquals("[0,0,0,1, 0,0,0,2]", mouse().toString());

        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 200, 300, 260, 300);
        touch(MotionEvent.ACTION_POINTER_2_UP, 200, 300, 260, 300);
        touch(MotionEvent.ACTION_UP, 200, 300);
        // A tap with a second finger gives button codes 3 and 4 instead.
        assertEquals("[0,0,0,3, 0,0,0,4]", mouse().toString());

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 230, 120);
        touch(MotionEvent.ACTION_UP, 230, 120);
        // Trace: the first move of 100 px sends nothing; only the step from 200,100 to 230,120 is
        // sent, as 30,20.
        assertEquals("[30,20,0,0]", mouse().toString());

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 200);
        Thread.sleep(110); // the wheel sends at most one step per 100 ms
        touch(MotionEvent.ACTION_MOVE, 100, 220, 200, 220);
        touch(MotionEvent.ACTION_UP, 100, 220);
        // Two fingers moving together scroll: across both moves exactly one wheel step of 1 is
        // sent and no button.
        assertEquals("[0,0,1,0]", mouse().toString());
    }

    @Test
    public void cancelledTouchEndsThePressAndTheDrag() throws Exception {
        connect();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_CANCEL, 100, 100);
        assertEquals("[]", mouse().toString());
        // The cancelled press leaves no start time, so the next two-finger move is no long press.
        Thread.sleep(1100);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        // No left press, code 1, may come from this two-finger move.
        assertFalse(mouse().contains("0,0,0,1"));

        // A two-finger drag the system cancels lets go of the left button.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100);
        // Here the wait falls between the second finger landing and the move, so the move presses
        // the left button (1) and the cancel releases it (2).
        Thread.sleep(1100);
        touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 200);
        touch(MotionEvent.ACTION_CANCEL, 100, 200, 200, 200);
        assertEquals("[0,0,0,1, 0,0,0,2]", mouse().toString());
    }

    @Test
    public void threeFingersOpenTheTextDialog() throws Exception {
        connect();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 150, 100);
        touch(MotionEvent.ACTION_POINTER_3_DOWN, 100, 100, 150, 100, 200, 100);
        // Idling commits the dialog fragment the third finger showed, so the lookup by tag finds
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InputDialog");
        TextView content = dialog.getDialog().findViewById(R.id.input_content);
        keys();

        content.onCreateInputConnection(new EditorInfo()).commitText("aB", 1);
        // Trace: a is KEYCODE_A (29) down and up; B is KEYCODE_SHIFT_LEFT (59) down, KEYCODE_B
        // (30) down and up, then shift up.
        assertEquals("[29:1, 29:0, 59:1, 30:1, 30:0, 59:0]", keys().toString());
        content.onCreateInputConnection(new EditorInfo()).commitText("你好", 1);
        assertEquals("你好", ShadowStreamSDK.options.get(300));
        // This text is sent whole under option 300, then a paste follows as KEYCODE_CTRL_LEFT
        // (113) and KEYCODE_V (50).
        assertEquals("[113:1, 50:1, 50:0, 113:0]", keys().toString());
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // Delete in the dialog becomes KEYCODE_DEL (67) down and up.
        assertEquals("[67:1, 67:0]", keys().toString());

        // The user closes the dialog before lifting the fingers; their moves and lift open none.
        dialog.getDialog().findViewById(R.id.input_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        touch(MotionEvent.ACTION_MOVE, 100, 110, 150, 110, 200, 110);
        touch(MotionEvent.ACTION_UP, 100, 110);
        assertEquals(0, shown(InputDialog.class).size());
    }

    @Test
    public void virtualKeyboardAndGamepadSendTheirInput() throws Exception {
        SettingsManager.getInstance().setShowVirtualKeyborad(true);
        SettingsManager.getInstance().setShowVirtualGamepad(true);
        // Both settings are set before connect, ahead of the screen's creation.
        connect();
        keys();
        screen.findViewById(KeyEvent.KEYCODE_MOVE_HOME).performClick();
        screen.findViewById(KeyEvent.KEYCODE_MOVE_END).performClick();
        // These view ids are the key codes themselves, KEYCODE_MOVE_HOME 122 and KEYCODE_MOVE_END
        // 123, and each click gives a down and an up.
        assertEquals("[122:1, 122:0, 123:1, 123:0]", keys().toString());

        View a = screen.findViewById(10009);
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // In the field order listed near the end of this class, pressing a sets buttons to 4096 on
        // pad index 0 and leaves every trigger and axis at 0.
        assertEquals("[0, 4096, 0, 0, 0, 0, 0, 0]", Arrays.toString(last(ShadowStreamSDK.gamepadEvents)));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        View leftStick = screen.findViewById(10011);
        leftStick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                leftStick.getWidth(), leftStick.getHeight() / 2f, 0));
        // Trace: the touch at the stick's right edge and half its height is full right, so left
        // stick x is 32767 and y is 0.
        assertEquals("[0, 0, 0, 0, 32767, 0, 0, 0]", Arrays.toString(last(ShadowStreamSDK.gamepadEvents)));
        leftStick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Lifting the finger recentres the stick to all zeros.
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(last(ShadowStreamSDK.gamepadEvents)));
    }

    @Test
    public void cancelledGamepadTouchLetsGo() throws Exception {
        SettingsManager.getInstance().setShowVirtualGamepad(true);
        connect();
        View lb = screen.findViewById(10002);
        lb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // A cancel must release the button as a lift would.
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(last(ShadowStreamSDK.gamepadEvents)));
        View leftStick = screen.findViewById(10011);
        leftStick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                leftStick.getWidth(), leftStick.getHeight() / 2f, 0));
        leftStick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // A cancel recentres a stick pushed fully right, as a lift does.
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(last(ShadowStreamSDK.gamepadEvents)));
    }

    private static int[] last(List<int[]> events) {
        // Throws IndexOutOfBoundsException when no gamepad event was sent.
        return events.get(events.size() - 1);
    }

    @Test
    public void floatBallTogglesTheMouseHelp() throws Exception {
        connect();
        View ball = screen.findViewById(R.id.floatball);
        View help = screen.findViewById(R.id.mouse_help);
        // Centre of the float ball, from its position plus half its width and height.
        float x = ball.getX() + ball.getWidth() / 2f, y = ball.getY() + ball.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // A tap on the ball shows the mouse help; a second tap hides it.
        assertEquals(View.VISIBLE, help.getVisibility());
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void statsShowOnTheTestPanel() throws Exception {
        SettingsManager.getInstance().setShowTestPanel(true);
        connect();
        ShadowStreamSDK.remoteStats("{\"speed\":512,\"fps\":{\"render\":59,\"recieve\":60}}");
        // Trace: speed 512 shows as 512kb/s; the fps object's render 59 and recieve 60 show as
        // render:59; receive:60.
        assertEquals("Speed\t\t\t512kb/s\nFps\t\t\t\t render:59; receive:60\n",
                ((TextView) screen.findViewById(R.id.test_panel)).getText().toString());
    }

    @Test
    public void netFailureShowsTheFailDialogOnce() throws Exception {
        connect();
        ShadowStreamSDK.remoteNetState(-1);
        ShadowStreamSDK.remoteNetState(-1);
        // Two failures in a row leave one fail dialog, not two.
        assertEquals(1, shown(ConnectFailDialog.class).size());
    }

    @Test
    public void backAsksAndConfirmEndsTheSession() throws Exception {
        connect();
        screen.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD));
        screen.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD));
        List<ConnectExitDialog> dialogs = shown(ConnectExitDialog.class);
        // Two back presses open just one exit dialog.
        assertEquals(1, dialogs.size());
        dialogs.get(0).getDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(screen.isFinishing());

        end();
        // Once the screen ends, the SDK is stopped and uninitialised, SwManager is no longer ready
        // and the server marks the stream record closed.
        assertFalse(ShadowStreamSDK.started);
        assertFalse(ShadowStreamSDK.inited);
        assertFalse(SwManager.getInstance().isReady());
        waitFor(() -> server.getRecord(record).closed);
    }

    @Test
    public void hardwareKeyAndMouseReachTheSdk() throws Exception {
        connect();
        keys();
        // The screen hands the SDK the keys of devices that are keyboard, gamepad and joystick at once.
        int keyboardGamepad = InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK;
        assertTrue(screen.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, keyboardGamepad)));
        // The key is consumed and sent as a single press, with no release yet.
        assertEquals("[" + KeyEvent.KEYCODE_A + ":1]", keys().toString());

        for (float x : new float[]{100, 110}) {
            // Trace: y is 200 - x / 2, so the hover goes from 100,150 to 110,145 and the last
            // mouse event is the step 10,-5.
            MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, x, 200 - x / 2, 0);
            hover.setSource(InputDevice.SOURCE_MOUSE);
            shadowOf(hover).setDevice(device(InputDevice.SOURCE_MOUSE));
            screen.dispatchGenericMotionEvent(hover);
        }
        List<String> mouse = mouse();
        assertEquals("10,-5,0,0", mouse.get(mouse.size() - 1));
    }

    @Test
    public void twoGamepadsKeepTheirOwnTriggersAndAPadWithOneStickMoves() throws Exception {
        connect();
        // Android plugs in two pads and tells its input device listeners; the second has one stick.
        int pad = InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK;
        InputDevice first = InputDeviceBuilder.newBuilder().setId(6).setSources(pad).build();
        InputDevice second = InputDeviceBuilder.newBuilder().setId(7).setSources(pad)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0)
                .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0).build();
        InputManager inputs = app.getSystemService(InputManager.class);
        // Listeners registered with InputManager sit in InputManagerGlobal's
        // mInputDeviceListeners, each wrapping the real listener in mListener; calling
        // onInputDeviceAdded on each announces the device the way Android would.
        List<?> listeners = ReflectionHelpers.getField(InputManagerGlobal.getInstance(), "mInputDeviceListeners");
        for (InputDevice device : new InputDevice[]{first, second}) {
            ((ShadowInputManager) Shadow.extract(inputs)).addInputDevice(device);
            for (Object listener : listeners) {
                ((InputManager.InputDeviceListener) ReflectionHelpers.getField(listener, "mListener"))
                        .onInputDeviceAdded(device.getId());
            }
        }
        // Cleared so the list holds only the events below.
        ShadowStreamSDK.gamepadEvents.clear();

        // The first player holds L2, then the second presses R2 and pushes the stick right.
        long now = SystemClock.uptimeMillis();
        // Device ids 6 and 7 in the events match the two added pads.
        KeyEvent l2 = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2, 0, 0, 6, 0, 0, pad);
        shadowOf(l2).setDevice(first);
        screen.dispatchKeyEvent(l2);
        KeyEvent r2 = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R2, 0, 0, 7, 0, 0, pad);
        shadowOf(r2).setDevice(second);
        screen.dispatchKeyEvent(r2);
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // AXIS_X at 1 is the top of the second pad's -1 to 1 range, so full right.
        coords.setAxisValue(MotionEvent.AXIS_X, 1);
        MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0);
        shadowOf(stick).setDevice(second);
        screen.dispatchGenericMotionEvent(stick);

        // Trace: pad 6 gets index 0 and its L2 sets left trigger -1; pad 7 gets index 1 and its R2
        // sets right trigger -1; the stick event then adds two index-1 entries with left stick x
        // at 32767, the last with the right trigger back at 0.
        List<String> pads = new ArrayList<>();
        for (int[] e : ShadowStreamSDK.gamepadEvents) {
            pads.add(Arrays.toString(e));
        }
        // index, buttons, left and right trigger, left stick x and y, right stick x and y
        assertEquals("[[0, 0, -1, 0, 0, 0, 0, 0], [1, 0, 0, -1, 0, 0, 0, 0], [1, 0, 0, -1, 32767, 0, 0, 0], "
                + "[1, 0, 0, 0, 32767, 0, 0, 0]]", pads.toString());
    }
}
