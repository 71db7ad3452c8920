/*
 * Binds to a remote cloud-streaming service over AIDL and exposes it through one process-wide
 * instance. init stores the context and ready callback, checks whether a standalone server package
 * is installed, and binds either to that package or to the service in the host app. On connection,
 * the ServiceConnection takes the ICloudServer interface, registers iCloudCallback to relay stream
 * status to a Callback, and has EventManagerImpl fetch the event sub-interface for input.
 * Ready/not-ready notices and reconnect attempts run on a private HandlerThread; after a
 * disconnect it retries binding every 5 seconds for up to 20 attempts. Public operations take
 * mLock and forward to the remote interface only while it is non-null.
 */
package com.dorvavik.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.dorvavik.util.Logger;

public class SwManager
{

    /**
     * Intent action and category used by connect() to build the bind Intent.
     */
    private static final String ACTION = "shunwang.intent.action.SERVICE_ACTION";
    private static final String CATEGORY = "shunwang.intent.category.SERVICE_CATEGORY";
    /**
     * Package name of the standalone server app; isInstalled looks it up, and connect() binds to
     * it when present.
     */
    private static final String PKG_NAME = "com.shunwang.server";
    private static String TAG = "SwManager";

    /**
     * Message codes handled by onMessage on mHandlerThread.
     */
    private static class HandleMsgWhat
    {
        /**
         * Posted with a delay after a disconnect; each handling rebinds and may post the next
         * attempt.
         */
        public static final int CLOUDSERVICE_TRY_CONNECT = 0;
        /**
         * arg1 is 1 for ready and 0 for not ready, and onMessage turns it into the boolean passed
         * to ReadyCallback.onReady.
         */
        public static final int CLOUDSERVICE_ON_READY = 1;
        public static final int NOTIFY_MSG = 100;
    }

    private static volatile SwManager mManager;

    /**
     * Set by init; invoked only from the handler thread through onMessage.
     */
    private ReadyCallback mReadyCallback;
    /**
     * Supplied by init and needed before connect, isInstalled or uninit run, since each of them
     * dereferences it.
     */
    private Context mContext;

    /**
     * Remote interface, non-null only between onServiceConnected and a disconnect or uninit; every
     * forwarding method checks it first.
     */
    private ICloudServer mCloudServerSvr = null;
    /**
     * Serialises init, uninit, binding and the remote calls, so a call cannot use the interface
     * while uninit is clearing it.
     */
    private Object mLock = new Object();


    /**
     * Milliseconds between reconnection attempts.
     */
    private static final int TRY_CONNECT_DELAY_TIMEOUT = 5000;
    private static final int TRY_CONNECT_MAX = 20;
    /**
     * Counts reconnection attempts since the last disconnect; it is reset on connect, on
     * disconnect and by uninit.
     */
    private int mTryConnectCnt = 0;
    /**
     * Each relay in iCloudCallback copies this into a local first, so the null check and the call
     * see the same object even if setCallback runs meanwhile.
     */
    private Callback mCallback;

    /**
     * Set once the service is connected and the callback registration has been attempted; init
     * reads it to report readiness at once instead of rebinding.
     */
    private boolean bReady = false;

    /**
     * Decides in connect() whether to bind to the standalone server package or to this app's own
     * package.
     */
    private boolean bInstalled = false;

    /**
     * Volatile because the handler thread reads it in onMessage; once uninit clears it, pending
     * retries stop rebinding.
     */
    volatile boolean bInited = false;

    /**
     * Sent to the service by connect(url, ...) and owtConnect, so setHidConnectMode must be called
     * before those calls for the mode to apply.
     */
    private HidConnectMode mode = HidConnectMode.HID_CONNECT_MODE_AUTO;

    private EventManagerImpl mEventManager = new EventManagerImpl();

    /**
     * Incoming calls from the service arrive on binder threads and are forwarded to the app's
     * Callback when one is set, and dropped otherwise.
     */
    private ICloudCallback iCloudCallback = new ICloudCallback.Stub()
    {

        @Override
        public void onStatsInfo(String statsInfo)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onStatsInfo(statsInfo);
            }
        }

        @Override
        public void onVideoState(int state)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onVideoState(state);
            }
        }

        @Override
        public void onNetState(int state)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onNetState(state);
            }

        }

        @Override
        public void onAudioState(int state)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onAudioState(state);
            }

        }

        @Override
        public void onInputState(int state)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onInputState(state);
            }

        }

        @Override
        public void onDataNotify(byte[] data)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onDataNotify(data);
            }

        }

        @Override
        public boolean onControllerFeedBack(int channelId, byte bLargeVibration, byte bSmallVibration)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                // The service receives the Callback's answer; without a Callback it gets false and
                // a warning is logged.
                return callback.onControllerFeedBack(channelId, bLargeVibration, bSmallVibration);
            }
            Logger.warn(TAG, "onControllerFeedBack ret : false");
            return false;
        }

        @Override
        public void onNetRoundTripTime(int rtt)
        {
            Callback callback = mCallback;
            if (callback != null)
            {
                callback.onNetRoundTripTime(rtt);
            }

        }

        @Override
        public void onSystemEvent(int event, int p1, int p2)
        {
            Callback callback = mCallback;
            if(callback != null)
            {
                callback.onSystemEvent(event, p1, p2);
            }
        }
    };

    private ServiceConnection connection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            Logger.debug(TAG, "onServiceConnected");
            // Resetting the count and removing queued retries ends any reconnect loop that was
            // running.
            mTryConnectCnt = 0;
            mHandler.removeMessages(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT);
            // Must precede onConnected, which reads this field to fetch the event server.
            mCloudServerSvr = ICloudServer.Stub.asInterface(binder);
            mEventManager.onConnected();
            // Posts ready=true to the handler thread, so ReadyCallback runs there rather than on
            // this thread.
            mHandler.sendMessage(mHandler.obtainMessage(HandleMsgWhat.CLOUDSERVICE_ON_READY, 1, 0));
            try
            {
                // Registers the relay so status events start flowing to mCallback; a failure is
                // only printed, and the manager is still marked ready.
                mCloudServerSvr.regster(iCloudCallback);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            bReady = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Logger.debug(TAG, "onServiceDisconnected: " + name + " will be try connect");
            // State is cleared before the not-ready notice so that anything reacting to it sees
            // the manager as unbound.
            bReady = false;
            mCloudServerSvr = null;
            mTryConnectCnt = 0;
            mEventManager.onDisconnected();
            // Removing queued retries first keeps a single retry chain, since this posts a fresh
            // one below.
            mHandler.removeMessages(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT);
            mHandler.sendMessage(mHandler.obtainMessage(HandleMsgWhat.CLOUDSERVICE_ON_READY, 0, 0));

            // The first retry fires 5 s later; onMessage then chains further attempts up to
            // TRY_CONNECT_MAX.
            mHandler.sendEmptyMessageDelayed(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT, TRY_CONNECT_DELAY_TIMEOUT);
        }

    };

    private SwManager()
    {
        // Field initialisers run before this body, so mHandlerThread already exists even though it
        // is declared below; it must be started before getLooper can supply a looper.
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper())
        {
            // Overriding dispatchMessage sends every message straight to onMessage, bypassing the
            // Handler's usual callback routing.
            @Override
            public void dispatchMessage(Message msg)
            {
                onMessage(msg);
            }
        };
    }

    /**
     * Started in the constructor; uninit does not quit it, so it lives as long as the singleton.
     */
    private HandlerThread mHandlerThread = new HandlerThread("com.shunwang.sdk Handler");

    private Handler mHandler;


    /**
     * Lazy singleton with double-checked locking. The second check inside the lock guarantees that
     * only one instance is ever created, and mManager is volatile so that no thread sees it before
     * it is fully built.
     */
    static public SwManager getInstance()
    {

        // Unsynchronised fast path: once the instance exists, callers skip the lock.
        if (mManager == null)
        {
            synchronized (SwManager.class)
            {
                if (mManager == null)
                {
                    mManager = new SwManager();
                }
            }
        }
        return mManager;
    }

    /**
     * True after onServiceConnected finishes and false after a disconnect or uninit.
     */
    public boolean isReady()
    {
        return bReady;
    }

    public SwManager init(Context context)
    {
        // With a null ReadyCallback, readiness is never reported; poll isReady instead.
        return init(context, null);
    }

    /**
     * Only stores the mode; it takes effect on the next connect(url, ...) or owtConnect.
     */
    public void setHidConnectMode(HidConnectMode mode)
    {
        Logger.debug(TAG, " setHidConnectMode mode : " + mode);
        this.mode = mode;
    }


    /**
     * Marks the manager as initialised, then either reports readiness for an existing binding or
     * starts a new bind; returns this for chaining.
     */
    public SwManager init(Context context, ReadyCallback readyCallback)
    {
        Logger.debug(TAG, "init ...");
        synchronized (mLock)
        {
            bInited = true;
            mContext = context;
            mReadyCallback = readyCallback;
            // If the service is already bound, the new callback is told ready=true through the
            // handler, and no second bind is made.
            if (bReady)
            {
                mHandler.sendMessage(mHandler.obtainMessage(HandleMsgWhat.CLOUDSERVICE_ON_READY, 1, 0));

                return this;
            }
            // Rechecked on each init so connect() targets whichever package is present now.
            bInstalled = isInstalled();
            if (mCloudServerSvr == null)
            {
                connect();
            }
        }
        return this;
    }

    /**
     * Always returns true. Cleanup happens only after an init, which bound the service or is still
     * binding it; a pending retry is not removed, but it stops itself because bInited is now false.
     */
    public boolean uninit()
    {
        synchronized (mLock)
        {
            // bInited is captured and cleared under the lock; the cleared flag is what makes a
            // pending TRY_CONNECT message do nothing.
            boolean bound = bInited;
            bInited = false;
            if (bound)
            {
                // disconnect() asks the remote side, when connected, to uninit before the binding
                // is dropped; after unbindService the interface can no longer be used.
                disconnect();
                mContext.unbindService(connection);
                // Android does not call onServiceDisconnected for an explicit unbind, so the event
                // server reference and the ready state are cleared here by hand; no ready=false
                // notice is posted.
                mEventManager.onDisconnected();
                bReady = false;
                mCloudServerSvr = null;
                mTryConnectCnt = 0;
            }
            return true;
        }
    }

    public void enableDebug(boolean enable)
    {
        // Toggles the shared Logger, so it affects every class that logs through it.
        Logger.setEnabled(enable);
    }


    public void setCallback(Callback callback)
    {
        // Replacing the callback takes effect on the next relayed event; null silences the relays,
        // and onControllerFeedBack then answers false.
        mCallback = callback;
    }


    /**
     * Receives status pushed by the service through iCloudCallback; methods run on binder threads,
     * not the main thread.
     */
    public static abstract class Callback
    {
        public abstract void onStatsInfo(String statsInfo);

        public abstract void onVideoState(int state);

        public abstract void onNetState(int state);

        public abstract void onAudioState(int state);

        public abstract void onInputState(int state);

        public abstract boolean onControllerFeedBack(int channelId, byte bLargeVibration, byte bSmallVibration);

        public abstract void onDataNotify(byte[] dataNotify);

        public abstract void onNetRoundTripTime(int rtt);

        public abstract void onSystemEvent(int event, int p1, int p2);
    }


    /**
     * onReady(true) follows a bind or an init on an already-bound manager, and onReady(false)
     * follows a service disconnect; it runs on the handler thread.
     */
    public static abstract class ReadyCallback
    {
        public abstract void onReady(boolean ready);
    }


    private boolean isInstalled()
    {
        PackageInfo packageInfo = null;
        try
        {
            // GET_SERVICES only adds service info to the result; presence alone decides the
            // answer.
            packageInfo = mContext.getPackageManager().getPackageInfo(PKG_NAME,
                    PackageManager.GET_SERVICES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            // A missing package throws NameNotFoundException, which maps to false and makes
            // connect() bind to this app's own package.
            return false;
        }
        Logger.debug(TAG, "pkginfo : " + packageInfo);
        Logger.debug(TAG, "package name : " + (packageInfo!= null?packageInfo.packageName:"null"));
        return packageInfo != null;
    }

    public boolean connect(String url, String signalSvrUrl)
    {
        // Uses an empty STUN address and port 0.
        return connect(url, signalSvrUrl, "".getBytes(), 0);
    }

    public boolean connect(String url, String signalSvrUrl, byte[] stunAddr, int stunPort)
    {
        {
            synchronized (mLock)
            {
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(signalSvrUrl))
                {
                    return false;
                }

                String ipStr,portStr;
                if (url.startsWith("udp://"))
                {
                    Log.e(TAG, "current sdk version not support udp");
                    return false;
                }
                else if (url.startsWith("tcp://"))
                {
                    String[] args = url.substring("tcp://".length()).split(":");
                    if (args == null || args.length != 2)
                    {
                        Log.e(TAG, "url format error");
                        return false;
                    }
                    ipStr = args[0];
                    portStr = args[1];
                }
                else
                {
                    Log.e(TAG, "current sdk version only support tcp");
                    return false;
                }

                // When the service is not bound yet, the URL is still validated, but nothing is
                // sent and the method returns true.
                if (mCloudServerSvr != null)
                {
                    try
                    {
                        Logger.debug(TAG, "ip:" + ipStr + " port : " + portStr + "hidMode : "+mode);
                        // Integer.valueOf throws NumberFormatException for a port like "80a"; it
                        // is caught below and turned into false.
                        mCloudServerSvr.init(ipStr, Integer.valueOf(portStr), signalSvrUrl,mode.getValue(),stunAddr,stunPort);
                    }
                    catch (RemoteException | NumberFormatException e)
                    {
                        e.printStackTrace();
                        return false;
                    }
                }


            }
            return true;
        }
    }

    /**
     * Passes the ICE server, target, mount point and current HID mode to the service's owtInit;
     * returns false only on a RemoteException, and true when unbound.
     */
    public boolean owtConnect(String iceServer, byte[] stunAddr, String targetID, String mountPoint, boolean dtlsInDugOn)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.owtInit(iceServer, mode.getValue(), stunAddr, targetID, mountPoint, dtlsInDugOn);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Asks the service to uninit its session but keeps the binding; returns true when unbound and
     * false only if the remote call fails.
     */
    public boolean disconnect()
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.uninit();
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Returns the service's own result, or false when unbound or when the call fails.
     */
    public boolean startCloud()
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    return mCloudServerSvr.start();
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }

            }
            return false;
        }
    }


    /**
     * Failures and the unbound case are silent; the caller gets no result.
     */
    public void stopCloud()
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.stop();
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Builds an Intent from ACTION and CATEGORY, limited to one package, and binds with
     * BIND_AUTO_CREATE so the service is created if it is not running; returns bindService's
     * result.
     */
    private boolean connect()
    {
        synchronized (mLock)
        {
            String packageName;

            // Bind to the standalone server app when installed, otherwise to the service bundled in this app
            if (bInstalled)
            {
                packageName = PKG_NAME;
            }
            else
            {

                // Falls back to the host app's own package when the standalone server is absent.
                packageName = mContext.getApplicationInfo().packageName;
            }
            Logger.debug(TAG, "connect packageName : " + packageName + " Action : " + ACTION + " catecory :  " + CATEGORY);

            Intent intent = new Intent(ACTION);
            intent.addCategory(CATEGORY);
            intent.setPackage(packageName);
            return mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean setCloudAttrs(StreamAttrId streamAttrId, int value)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    // The enum is sent as its integer value; the service's boolean is returned, or
                    // false when unbound or when the call fails.
                    return mCloudServerSvr.setAttribute(streamAttrId.getValue(), value);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

    public boolean attachWindow(WindowType type, Surface surface)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    // The Surface is parcelled to the service along with the window type's integer
                    // value; returns false when unbound or when the call fails.
                    return mCloudServerSvr.attachWindow(type.getValue(), surface);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

    public boolean detachWindow(WindowType type, Surface surface)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    // Mirrors attachWindow; the same type and Surface identify what to release.
                    return mCloudServerSvr.detachWindow(type.getValue(), surface);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

    public boolean sendBussinessData(byte[] data)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    // Returns the service's result, or false when unbound or when the call fails.
                    return mCloudServerSvr.sendBusinessData(data);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

    public EventManager getEventManager()
    {

        // Always the same EventManagerImpl; its input methods reach the service only while it is
        // connected.
        return mEventManager;
    }

    public void videoScale(float nScale)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    // Failures are printed and swallowed, as in the other void forwarders below.
                    mCloudServerSvr.videoScale(nScale);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    public void videoTranslate(int x, int y)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.videoTranslate(x, y);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateClipboard(String clipboard)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.updateClipboard(clipboard);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setSignalAddress(String url)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.setSignalAddress(url);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addIceAddress(String url)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.addIceAddress(url);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setSDKLogfile(String file)
    {
        synchronized (mLock)
        {
            if (mCloudServerSvr != null)
            {
                try
                {
                    mCloudServerSvr.setSDKLogFile(file);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean checkPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Runtime permissions exist only from API 23; below that, the grant comes from install
            // time.
            if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            {
                // The request is asynchronous with request code 2 and needs mContext to be an
                // Activity; the method returns true whatever the user later decides.
                Logger.debug(TAG, "requestPermissions record");
                ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            }
        }
        return true;
    }

    /**
     * Runs on mHandlerThread for every message posted to mHandler.
     */
    private void onMessage(Message msg)
    {
        switch (msg.what)
        {
            case HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT:
                // Retries only while unbound and still initialised, so a successful connection or
                // an uninit ends the chain.
                if (mCloudServerSvr == null && bInited)
                {
                    connect();
                    mTryConnectCnt++;
                    // Trace: attempts 1 to 19 each repost; after attempt 20 the count reaches 20,
                    // so no further attempt is posted, giving 20 binds about 5 s apart over
                    // roughly 100 s.
                    if (mTryConnectCnt < TRY_CONNECT_MAX)
                    {

                        mHandler.sendEmptyMessageDelayed(HandleMsgWhat.CLOUDSERVICE_TRY_CONNECT, TRY_CONNECT_DELAY_TIMEOUT);
                    }
                    else
                    {
                        Logger.error(TAG, "try connect count >= " + TRY_CONNECT_MAX + " cancel connect");
                    }

                }
                break;

            case HandleMsgWhat.CLOUDSERVICE_ON_READY:
                // Without a ReadyCallback, the notice is dropped.
                if (mReadyCallback != null)
                {
                    mReadyCallback.onReady(msg.arg1 == 1);
                }

                break;
        }
    }


    /**
     * Holds the event sub-interface obtained after connection, forwards local input to it, and
     * relays input events coming from the service to the app's EventCallback.
     */
    private class EventManagerImpl extends EventManager
    {
        /**
         * Set by onConnected and cleared by onDisconnected; every forwarding method checks it for
         * null.
         */
        private IEventServer mEventServerSvr;
        /**
         * Replaced by setEventCallBack; the remote keeps mIEventCallback, so swapping this needs
         * no call to the service.
         */
        private EventCallback mEventCallback;

        /**
         * Registered with the event server in onConnected; each method forwards to mEventCallback
         * when one is set.
         */
        private IEventCallback mIEventCallback = new IEventCallback.Stub()
        {
            @Override
            public void onEventDpadUp(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventDpadUp(isDown);
                }
            }

            @Override
            public void onEventDpadDown(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventDpadDown(isDown);
                }
            }

            @Override
            public void onEventDpadLeft(boolean isDown)
            {

                if (mEventCallback != null)
                {
                    mEventCallback.onEventDpadLeft(isDown);
                }
            }

            @Override
            public void onEventDpadRight(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventDpadRight(isDown);
                }
            }

            @Override
            public void onEventButtonX(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonX(isDown);
                }
            }

            @Override
            public void onEventButtonY(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonY(isDown);
                }
            }

            @Override
            public void onEventButtonA(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonA(isDown);
                }
            }

            @Override
            public void onEventButtonB(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonB(isDown);
                }
            }

            @Override
            public void onEventButtonL1(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonL1(isDown);
                }
            }

            @Override
            public void onEventButtonR1(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonR1(isDown);
                }
            }

            @Override
            public void onEventButtonStart(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonStart(isDown);
                }
            }

            @Override
            public void onEventButtonBack(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonBack(isDown);
                }
            }

            @Override
            public void onEventButtonHome(boolean isDown)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventButtonHome(isDown);
                }
            }

            @Override
            public void onEventTrigger(byte lt, byte rt)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventTrigger(lt, rt);
                }
            }

            @Override
            public void onEventLeftThumb(int leftX, int leftY)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventLeftThumb(leftX, leftY);
                }

            }

            @Override
            public void onEventRightThumb(int rightX, int rightY)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onEventRightThumb(rightX, rightY);
                }
            }

            @Override
            public void onControllerVoltage(int id, float voltage)
            {
                if (mEventCallback != null)
                {
                    mEventCallback.onControllerVoltage(id, voltage);
                }

            }

            @Override
            public void onCustomKey(int keyCode, int flags) throws RemoteException
            {
                if(mEventCallback != null)
                {
                    mEventCallback.onCustomKey(keyCode, flags);
                }
            }

            @Override
            public boolean onUsbRequestPermissionFail(int p1, int p2)
            {
                if(mEventCallback != null)
                {
                   // The app's answer goes back to the service; without a callback it gets false.
                   return mEventCallback.onUsbRequestPermissionFail(p1,p2);
                }
                return false;
            }
        };

        /**
         * Runs from onServiceConnected after mCloudServerSvr is set. Any exception, including a
         * null event server, is printed, and mEventServerSvr may then stay null, so input calls
         * return false or do nothing.
         */
        public void onConnected()
        {
            try
            {
                mEventServerSvr = mCloudServerSvr.getEventServer();
                mEventServerSvr.setEventCallBack(mIEventCallback);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public void onDisconnected()
        {
            // The remote side keeps no reference from here; only the local handle is dropped.
            mEventServerSvr = null;
        }


        @Override
        public boolean keyEvent(KeyEvent keyEvent)
        {
            // Each forwarder returns false, or does nothing, when unbound; any exception from the
            // remote call is printed and also yields false.
            if (mEventServerSvr != null)
            {
                try
                {
                    return mEventServerSvr.keyEvent(keyEvent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean motionEvent(MotionEvent motionEvent)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // Logged for every motion event, so debug output is heavy while touch or
                    // pointer input flows.
                    Logger.debug(TAG, "motionEvent");
                    return mEventServerSvr.motionEvent(motionEvent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean keyboardEvent(IKeyboardEvent keyboardEvent)
        {

            if (mEventServerSvr != null)
            {
                try
                {
                    return mEventServerSvr.keyboardEvent(keyboardEvent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean mouseEvent(IMouseEvent mouseEvent)
        {

            if (mEventServerSvr != null)
            {
                try
                {
                    return mEventServerSvr.mouseEvent(mouseEvent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean setEventCallBack(EventCallback callback)
        {
            // Always succeeds because it only stores the callback locally.
            mEventCallback = callback;
            return true;
        }

        @Override
        public boolean controllerFeedback(int channelId, byte bLargeVibration, byte bSmallVibration)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // The app sending controller vibration to the service; the opposite direction
                    // is Callback.onControllerFeedBack.
                    return mEventServerSvr.controllerFeedback(channelId, bLargeVibration, bSmallVibration);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }


        @Override
        public void sendDpadUP(boolean isDown)
        {
            // The void sendX button methods below share this pattern: forward the press state when
            // bound, and print and ignore any failure.
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendDpadUP(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadDown(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendDpadDown(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadLeft(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendDpadLeft(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendDpadRight(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendDpadRight(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendStart(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendStart(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendBack(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendBack(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendLeftThumb(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendLeftThumb(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendRightThumb(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendRightThumb(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendLeftShoulder(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendLeftShoulder(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendRightShoulder(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendRightShoulder(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendGuide(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendGuide(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendA(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendA(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendB(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendB(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendX(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendX(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendY(boolean isDown)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendY(isDown);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendLeftThumbXAndY(int leftX, int leftY)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // Sends the left stick position as integer axes; nothing is sent while
                    // unbound.
                    mEventServerSvr.sendLeftThumbXAndY(leftX, leftY);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendRightThumbXAndY(int rightX, int rightY)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    mEventServerSvr.sendRightThumbXAndY(rightX, rightY);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void sendTrigger(byte triggerLeft, byte triggerRight)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // Sends both trigger values as bytes in one call.
                    mEventServerSvr.sendTrigger(triggerLeft, triggerRight);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean startUsbMonitor(int flags)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // Flags are passed through unchanged; the result is the service's, or false
                    // when unbound or when the call fails.
                    return mEventServerSvr.startUsbMonitor(flags);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean stopUsbMonitor(int flags)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    return mEventServerSvr.stopUsbMonitor(flags);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean registerCustomKey(int keyCode, int flags)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // Custom-key registration is decided by the service; false when unbound or
                    // when the call fails.
                    return mEventServerSvr.registerCustomKey(keyCode, flags);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean unregisterCustomKey(int keyCode, int flags)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    return mEventServerSvr.unregisterCustomKey(keyCode, flags);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean clearCustomKey(int keyCode)
        {
            if (mEventServerSvr != null)
            {
                try
                {
                    // Clears by key code alone, without flags.
                    return mEventServerSvr.clearCustomKey(keyCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }

}
