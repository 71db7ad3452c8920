/*
 * Java front end of a native streaming library, held as a lazily created singleton. The
 * constructor loads the native libraries, and every public call then forwards to a native method.
 * The usual order is init or owtInit, setOnInfoListener, start, then stop and uninit. Input
 * adapters are wired in by installing listeners that turn device reports into native gamepad,
 * keyboard and mouse calls. The bStart flag, set by start and cleared by stop, decides only
 * whether gamepad reports are forwarded.
 */
package com.dorvavik.cloudgame;

import android.os.Build;
import android.util.Log;

import com.dorvavik.device.GamepadReport;
import com.dorvavik.device.InputEventSender;
import com.dorvavik.device.KeyboardAdapter;
import com.dorvavik.util.MacAddress;

public class StreamSDK {
    /**
     * Created on the first getInstance call, guarded by a check on both sides of a class-level
     * lock.
     */
    private static StreamSDK mInstance;
    private static final String TAG = StreamSDK.class.getSimpleName();
    /**
     * Holds the result of the last start and is cleared by stop; only the gamepad listener reads
     * it.
     */
    private boolean bStart = false;

    /**
     * Building the singleton loads the native code, so the first getInstance call is the one that
     * can fail with UnsatisfiedLinkError.
     */
    private StreamSDK() {
        Log.d(TAG, "sdk version : " + Build.VERSION.SDK_INT);

        // The two branches together cover every API level, so exactly one runs: level 20 and below
        // load the kitkat dispatcher, and newer levels load the standard one. In both, c++_shared
        // is loaded before the libraries that may link against it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("socketio");
            System.loadLibrary("owt_net");
            System.loadLibrary("desktop_dispatcher_kitkat");
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("socketio");
            System.loadLibrary("owt_net");
            System.loadLibrary("desktop_dispatcher");
        }
    }

    public static StreamSDK getInstance() {
        if (mInstance == null) {
            synchronized (StreamSDK.class) {
                if (mInstance == null) {
                    mInstance = new StreamSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * CaCertBuffer must not be null because its length is read here. The device MAC is read and
     * passed with its length, and the last two native arguments are fixed single-space strings.
     */
    public boolean init(String serverAddress, short serverPort, String uuid, int startViewMode, byte[] CaCertBuffer, int videoPayloadType) {
        byte[] macAddress = MacAddress.getMacAddress();
        return nativeInit(serverAddress, serverPort, uuid, CaCertBuffer, CaCertBuffer.length, videoPayloadType, macAddress, macAddress.length, startViewMode, " ", " ");
    }

    /**
     * Same rules as init for CaCertBuffer and the MAC, but uses the room and session form of
     * native setup.
     */
    public boolean owtInit(String roomId, int controllerSize, byte[] CaCertBuffer, String controllerTopicPrefix,
            String sessionId, int startViewMode, boolean isOndemand) {
        byte[] macAddress = MacAddress.getMacAddress();
        return nativeOwtInit(roomId, CaCertBuffer, CaCertBuffer.length, macAddress, macAddress.length, controllerSize,
                controllerTopicPrefix, sessionId, startViewMode, isOndemand);
    }

    public void uninit() {
        nativeUninit();
    }

    /**
     * Stores the native result, so gamepad reports are forwarded only after a start that
     * succeeded.
     */
    public boolean start() {
        bStart = nativeStart();
        return bStart;
    }

    /**
     * Clears the flag before the native stop so gamepad reports that arrive during shutdown are
     * dropped.
     */
    public void stop() {
        bStart = false;
        nativeStop();
    }

    /**
     * The whole array is sent; data must not be null.
     */
    public boolean sendBusinessData(byte[] data) {
        return nativeSendBusinessData(data, data.length);
    }

    public boolean setOption(int option, Object data) {
        return nativeSetOption(option, data);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        nativeSetOnInfoListener(listener);
    }

    /**
     * A null adapter is ignored, leaving any listener set earlier in place. Reports are dropped
     * while bStart is false, so gamepad input before start or after stop never reaches native
     * code.
     */
    public void setGamepadAdapter(GamepadReport gamepadAdapter) {
        if (gamepadAdapter == null) {
            return;
        }
        gamepadAdapter.setListener(new GamepadReport.ReportListener() {
            @Override
            public void onEvent(final int index, GamepadReport.ReportState state) {
                if (bStart) {
                    onGamepadEvent(index, state.buttons, state.leftTrigger, state.rightTrigger,
                            state.leftStickX, state.leftStickY, state.rightStickX, state.rightStickY);
                }
            }
        });
    }

    /**
     * Unlike the gamepad path, key events are forwarded whether or not start has succeeded.
     */
    public void setKeyboardAdapter(KeyboardAdapter keyboardAdapter) {
        if (keyboardAdapter == null) {
            return;
        }
        keyboardAdapter.setListener(new KeyboardAdapter.KeyboardListener() {
            @Override
            public void onEvent(KeyboardAdapter adapter) {
                onKeyEvent(adapter.keyInfo.keyCode, adapter.keyInfo.value);
            }
        });
    }

    /**
     * Each mouse event is routed either to the absolute-position path or to the relative event
     * path, never both.
     */
    public void setMouseAdapter(InputEventSender mouseSender) {
        if (mouseSender == null) {
            return;
        }
        mouseSender.setListener(new InputEventSender.InputEventListener() {
            @Override
            public void onEvent(InputEventSender.InputEvent event) {
                // A non-zero absolute position takes precedence over the relative event
                if (event.mouseX > 1e-7 || event.mouseY > 1e-7) {
                    Log.d(TAG, "onEvent: " + event.mouseX + event.mouseY);
                    // Only positive coordinates pass the check above, so (0.5, 0) goes absolute
                    // while (0, 0) or (-0.3, 0) go to the relative path.
                    StreamSDK.this.OnMouseAbsolutePos(event.mouseX, event.mouseY);
                } else {
                    onMouseEvent(event.type, event.code, event.value, event.action);
                }
            }
        });
    }

    public void sendMouseEvent(int type, int code, int value, int action) {
        nativeOnMouseEvent(type, code, value, action);
    }

    public void sendKeyEvent(int keyCode, int value) {
        nativeOnKeyEvent(keyCode, value);
    }

    public void setLoadLibraryFlag(boolean flag) {
        Log.e(TAG, "Not implement setLoadLibraryFlag");
    }

    private void onKeyEvent(int keyCode, int value) {
        nativeOnKeyEvent(keyCode, value);
    }

    private void onMouseEvent(int type, int code, int value, int action) {
        nativeOnMouseEvent(type, code, value, action);
    }

    /**
     * Only coordinates in roughly 0..1, with a tolerance of 1e-7 at each end, are forwarded. For
     * example (0.5, 0.25) is sent, while (1.2, 0.5) is silently dropped.
     */
    private void OnMouseAbsolutePos(float mouseX, float mouseY) {
        if (mouseX > -1e-7 && mouseX < 1.0000001 && mouseY > -1e-7 && mouseY < 1.0000001) {
            nativeOnMouseAbsolutePos(mouseX, mouseY);
        }
    }

    private void onGamepadEvent(int index, int buttons,
                                byte leftTrigger, byte rightTrigger,
                                short leftStickX, short leftStickY,
                                short rightStickX, short rightStickY) {
        nativeOnGamepadEvent(index, buttons, leftTrigger, rightTrigger,
                leftStickX, leftStickY, rightStickX, rightStickY);
    }

    private native boolean nativeInit(String serverAddress, short serverPort, String uuid, byte[] CaCertBuffer,
                                 int  CaCertBufferLen, int videoPayloadType, byte[] macAddress, int macAddressLen, int startViewMode, String stream_id, String hostid);
    private native boolean nativeOwtInit(String roomId, byte[] CaCertBuffer,
            int CaCertBufferLen, byte[] macAddress, int macAddressLen, int controllerSize, String controllerTopicPrefix,
            String sessionId, int startViewMode, boolean isOndemand);
    private native void nativeUninit();
    private native boolean nativeStart();
    private native void nativeStop();
    private native boolean nativeSendBusinessData(byte[] data, int len);
    private native boolean nativeSetOption(int option, Object dataString);
    private native void nativeSetOnInfoListener(OnInfoListener listener);

    private native void nativeOnMouseAbsolutePos(float x, float y);
    private native void nativeOnMouseEvent(int type, int value, int code, int action);
    private native void nativeOnKeyEvent(int keyCode, int value);

    private native void nativeOnGamepadEvent(int index, int buttons,
                                             byte leftTrigger, byte rightTrigger,
                                             short leftStickX, short leftStickY,
                                             short rightStickX, short rightStickY);
}
