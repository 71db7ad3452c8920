/*
 * Connects a bound client to the StreamSDK streaming engine. The binder stub turns client calls
 * into StreamSDK init, start, stop and setOption calls. infoListener sends engine events back to
 * the single ICloudCallback registered through regster. The callback field is the shared state:
 * regster replaces it, and the listener reads it on each event. Init or owtInit installs the
 * listener, start begins DeviceManager monitoring with mask 7, and stop or release undo both.
 * Keyboard events coming from the stream go to HidManager instead of the client, and controller
 * feedback can fall back to the local gamepad.
 */
package com.dorvavik.service;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.dorvavik.cloudgame.OnInfoListener;
import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.DeviceManager;
import com.dorvavik.input.hid.HidManager;
import com.dorvavik.sdk.ICloudCallback;
import com.dorvavik.sdk.ICloudServer;
import com.dorvavik.sdk.IEventServer;
import com.dorvavik.sdk.StreamAttrId;
import com.dorvavik.sdk.WindowType;
import com.dorvavik.util.CodecSupport;
import com.dorvavik.util.Logger;

import java.util.ArrayList;

public class CloudServiceImpl {
    private static final String TAG = "a";
    private static CloudServiceImpl instance;

    /**
     * Stays null until regster is called. Each listener method copies it into a local first, so a
     * concurrent regster cannot change it between the null check and the call.
     */
    private ICloudCallback callback;
    /**
     * With no callback registered, each event is dropped. A RemoteException from the client is
     * only printed, so it never reaches the StreamSDK side that raised the event.
     */
    private OnInfoListener infoListener = new OnInfoListener() {
        @Override
        public void onStatsInfo(String info) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onStatsInfo(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVideoState(int state) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onVideoState(state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNetState(int state) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onNetState(state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAudioState(int state) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onAudioState(state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInputState(int state) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onInputState(state);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDataNotify(byte[] data) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onDataNotify(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onControllerFeedBack(int Index, byte data1, byte data2) {
            // If no callback is registered, the feedback is dropped and the local gamepad is not
            // used either.
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if(callback != null){
                try {
                    // the local gamepad handles the feedback when the client does not
                    if(!callback.onControllerFeedBack(Index,data1,data2)){
                        DeviceManager.getInstance().sendGamepadData(Index,data1,data2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onKeyboardEvent(int key, int keystatus) {
            // Goes to HidManager whether or not a client callback is registered.
            HidManager.getInstance().onKeyEvent(key,keystatus);
        }

        @Override
        public void onNetRoundTripTime(int value) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onNetRoundTripTime(value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSystemEvent(int sysEvent, int param1, int param2) {
            ICloudCallback callback = CloudServiceImpl.this.callback;
            if (callback != null) {
                try {
                    callback.onSystemEvent(sysEvent, param1, param2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    ICloudServer binder = new ICloudServer.Stub() {
        @Override
        public boolean init(String strIP, int port, String userId, int sessionId, byte[] data, int fd) throws RemoteException {
            // The listener is installed before init, so events raised during init already reach
            // the client.
            StreamSDK.getInstance().setOnInfoListener(infoListener);
            // The port is narrowed to short, so values above 32767 wrap: 40000 becomes -25536.
            return StreamSDK.getInstance().init(strIP, (short) port, userId, sessionId, data, fd);
        }

        @Override
        public boolean owtInit(String strIP, int port, byte[] token, String strRoomID, String strStreamID, boolean isPublish) throws RemoteException {
            StreamSDK.getInstance().setOnInfoListener(infoListener);
            // Unlike init, the port stays an int, and the codec support flags are passed as well.
            return StreamSDK.getInstance().owtInit(strIP, port, token, strRoomID, strStreamID, CodecSupport.getSupportFlags(), isPublish);
        }

        @Override
        public void uninit() throws RemoteException {
            StreamSDK.getInstance().uninit();
        }

        @Override
        public boolean start() throws RemoteException {
            Logger.debug(TAG,"set OPTION_SET_CODEC_TYPE");
            // Option 18, which the log calls the codec type, must be set before start so the
            // engine sees the supported codecs.
            StreamSDK.getInstance().setOption(18,String.valueOf(CodecSupport.getSupportFlags()));
            Logger.debug(TAG,"start");
            boolean ret = StreamSDK.getInstance().start();
            Logger.debug(TAG,"nativeStart ret : "+ ret);
            if(ret){
                Logger.debug(TAG,"DeviceManager.start ");
                // Monitoring starts only if the stream started. The mask 7 matches the one that
                // stop and release pass to stopMonitor.
                DeviceManager.getInstance().startMonitor(7);
                Logger.debug(TAG,"DeviceManager.start ...");
            }
            return ret;
        }

        @Override
        public void stop() throws RemoteException {
            Logger.debug(TAG,"stop...");
            // Undoes start in reverse order: first device monitoring, then the stream.
            DeviceManager.getInstance().stopMonitor(7);
            StreamSDK.getInstance().stop();
        }

        @Override
        public boolean setAttribute(int attrId, int value) throws RemoteException {
            Logger.debug(TAG,"setAttribute option : "+ attrId +" value : "+ value);
            // attrId is passed through unchanged, so callers are expected to use StreamAttrId
            // values. The value is sent as text, so 30 becomes "30".
            StreamSDK.getInstance().setOption(attrId, String.valueOf(value));
            return false;
        }

        @Override
        public boolean attachWindow(int type,Surface sf) throws RemoteException {
            Logger.debug(TAG,"attachWindow surface ");
            // A type of 1 sets option 2 with the cursor surface, and 0 sets option 0 with the
            // video surface. Any other type is logged and returns false.
            if (WindowType.DISPLAY_WINDOW_CURSOR.getValue() == type) {
                // cursor surface
                return StreamSDK.getInstance().setOption(2, sf);
            }else if (WindowType.DISPLAY_WINDOW_VIDEO.getValue() == type){
                // video surface
                return StreamSDK.getInstance().setOption(0, sf);
            }
            Log.e(TAG,"not support this type surface : "+ type);
            return false;
        }

        @Override
        public boolean detachWindow(int type,Surface sf) throws RemoteException {
            return false;
        }

        @Override
        public boolean regster(ICloudCallback callback) throws RemoteException {
            // Replaces any earlier callback, so only the latest client receives events; passing
            // null stops forwarding.
            CloudServiceImpl.this.callback = callback;
            return true;
        }

        @Override
        public boolean sendBusinessData(byte[] data) throws RemoteException {
            StreamSDK.getInstance().sendBusinessData(data);
            return false;
        }

        @Override
        public IEventServer getEventServer() throws RemoteException {
            return StreamInputManager.getInstance().getEventServer();
        }

        @Override
        public void videoTranslate(int x, int y) {
            // The list holds x and then y. Translate is the only option here given as a list;
            // scale and clipboard are sent as strings.
            ArrayList<Integer> input = new ArrayList<Integer>();
            input.add(x);
            input.add(y);
            // render translate
            StreamSDK.getInstance().setOption(StreamAttrId.ATTRIBUTE_RENDER_TRANSLATE.getValue(), input);
        }

        @Override
        public void videoScale(float scale) {
            // render scale
            StreamSDK.getInstance().setOption(StreamAttrId.ATTRIBUTE_RENDER_SCALE.getValue(), String.valueOf(scale));
        }

        @Override
        public void updateClipboard(String content){
            // clipboard content
            StreamSDK.getInstance().setOption(StreamAttrId.ATTRIBUTE_UPDATE_CLIPBOARD.getValue(), content);
        }
        @Override
        public void setSignalAddress(String signalAddress){
            // Ids 301 and 302 and 19 below are raw numbers that have no StreamAttrId constant.
            StreamSDK.getInstance().setOption(301, signalAddress);
        }
        @Override
        public void addIceAddress(String addressType){
            StreamSDK.getInstance().setOption(302, addressType);
        }
        @Override
        public void setSDKLogFile(String path){
            StreamSDK.getInstance().setOption(19, path);
        }
    };

    /**
     * Creates the single instance lazily, under the class lock, the first time it is requested.
     */
    public static CloudServiceImpl getInstance() {
        if (null == instance) {
            synchronized (CloudServiceImpl.class) {
                if (null == instance) {
                    instance = new CloudServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Only DeviceManager gets the context; StreamSDK is set up later through the binder's init or
     * owtInit.
     */
    public void init(Context context) {
        Log.d(TAG, "cloudServiceimpl init context: " + context);
        DeviceManager.getInstance().init(context);
    }

    /**
     * Monitoring is stopped and the listener detached before the stream stops. That way no events
     * raised during stop or uninit are forwarded to the client.
     */
    public void release() {
        Logger.debug(TAG,"uinit stop 1");
        DeviceManager.getInstance().stopMonitor(7);
        StreamSDK.getInstance().setOnInfoListener(null);
        StreamSDK.getInstance().stop();
        Logger.debug(TAG,"uinit stop 2");
        StreamSDK.getInstance().uninit();
        Logger.debug(TAG,"uinit unint end");
    }

    public IBinder getBinder() {
        // Each caller gets the same stub, so all bound clients share one callback slot.
        return binder.asBinder();
    }
}
