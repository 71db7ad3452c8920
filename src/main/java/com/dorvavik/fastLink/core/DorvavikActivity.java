/*
 * Runs a full-screen remote streaming session. It sizes a video surface and a cursor surface,
 * starts the streaming SDK once the video surface has a size, connects with the device and stream
 * settings given to start, and sends touch, mouse, key and controller input to the SDK's event
 * manager. Control runs from surfaceChanged to SwManager init with readyCallback, then to onReady,
 * which registers the state listener and posts the connect, attach and startCloud steps to the
 * main thread. The first good video frame sets the bitrate and starts a heartbeat thread that
 * reports the stream record about every 20 seconds. Destroying the video surface stops the SDK and
 * ends the heartbeat, and finishing the activity closes the stream record.
 */
package com.dorvavik.fastLink.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.bean.TestInfo;
import com.dorvavik.fastLink.comm.log.PageLog;
import com.dorvavik.fastLink.manager.SettingsManager;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.request.body.ReqRecordAdd;
import com.dorvavik.fastLink.request.body.ReqRecordBeat;
import com.dorvavik.fastLink.request.body.ReqRecordClose;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.RespIdTransfer;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.ui.dialog.ConnectExitDialog;
import com.dorvavik.fastLink.ui.dialog.ConnectFailDialog;
import com.dorvavik.fastLink.ui.dialog.InputDialog;
import com.dorvavik.fastLink.ui.view.FloatBall2;
import com.dorvavik.fastLink.ui.view.VirtualGamePad.GamePad;
import com.dorvavik.fastLink.ui.view.VirtualKeyboard;
import com.dorvavik.fastLink.util.MouseAndKeyEvent;
import com.dorvavik.sdk.EventManager;
import com.dorvavik.sdk.HidConnectMode;
import com.dorvavik.sdk.StreamAttrId;
import com.dorvavik.sdk.SwManager;
import com.dorvavik.sdk.WindowType;

import java.util.Arrays;

public class DorvavikActivity extends FragmentActivity {
    Gson gson = new Gson();
    SurfaceHolder mSurfaceHolder;
    SurfaceView mSurfaceview,mCursor;
    /**
     * Set once in onCreate: the InputPara host display width and height, each divided by this
     * screen's pixel size from Display.getSize.
     */
    float kx,ky;
    private  final  int requestPermissionsCode = 100;
    /**
     * Created by streamHeartBeat and opened by surfaceDestroyed to wake the heartbeat thread
     * early. It stays null until the first heartbeat starts, so surfaceDestroyed checks it first.
     */
    private ConditionVariable mThreadCondition;

    /**
     * A non-null value means a heartbeat was started; streamHeartBeat then returns at once, so
     * each activity instance starts at most one heartbeat thread.
     */
    private Thread mHeartBeatThread;
    private boolean mHeartBeatThreadFinish;
    /**
     * Static so that start can fill it in while no instance exists yet. onCreate reads the intent
     * extras only when it is still null, as after the process has been recreated.
     */
    private static DeviceBean mDeviceBean;
    private static RespIdTransfer.StreamConfig mStreamConfig;
    private Gesture mGesture;
    /**
     * Becomes true on the first video state 0 and is not reset here. Until then, touchscreen
     * events skip the gesture detector, and the bitrate and heartbeat setup wait for it.
     */
    private boolean mVideoOK = false;
    private GamePad mVirtualGamePad;
    private FloatBall2 mFloatBall;
    private Handler mHandler;
    TextView testPanel;
    VirtualKeyboard keyboard;
    View controllerView;
    int mWidth, mHeight;
    private InputDialog mInputDialog;
    /**
     * Written by the surface, ready and video callbacks as the session advances. It is read only
     * in onNetState, where it keeps the connect-fail dialog from opening twice.
     */
    private int mStreamState;
    private final int STREAM_STATE_UNINIT = 0;
    private final int STREAM_STATE_INIT = 1;
    private final int STREAM_STATE_INIT_FAIL = 2;
    private final int STREAM_STATE_CONNECT = 3;
    private final int STREAM_STATE_CONNECTING = 4;
    private final int STREAM_STATE_CONNECT_FAIL = 5;
    private final int STREAM_STATE_PLAYING = 6;
    private final int STREAM_STATE_PLAY_FAIL = 7;

    /**
     * startActivity only queues the launch, and the new instance's onCreate runs later. Because of
     * that, the statics set after the call are normally in place by the time onCreate reads them.
     */
    public static void start(Context context, DeviceBean device, RespIdTransfer.StreamConfig config) {
        Intent intent = new Intent(context, DorvavikActivity.class);
        // The intent carries them as well, for a screen the system restores after ending the process.
        intent.putExtra("device", device);
        intent.putExtra("config", config);
        context.startActivity(intent);

        mDeviceBean = device;
        mStreamConfig = config;
    }
    /**
     * Uses the clicked view's id as the key code, sending a press and then a release so the far
     * side sees one complete keystroke.
     */
    View.OnClickListener onClickKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(" onClickKeyListener","c  get  keyboardcode: " );
            MouseAndKeyEvent.sendKeyboardEvent(v.getId(), InputPara.KEY_DOWN);
            MouseAndKeyEvent.sendKeyboardEvent(v.getId(),InputPara.KEY_UP);

        }

    };
    /**
     * Registered with SwManager in onReady. Any view work in it goes through runOnUiThread or
     * mHandler rather than touching views directly.
     */
    SwManager.Callback listener = new SwManager.Callback() {
        @Override
        public void onVideoState(int state) {
            System.out.println("onVideoError "+state);
            // State 1 returns before the handler message, so the progress bar stays up. State 0
            // and any other value fall through and post the message that hides it.
            if (state == 1) {
                return;
            } else if (state == 0) {
                // The first good frame applies the configured bitrate once, converted from the
                // bean's value times 1024*1024, so 4 becomes 4194304. A bitrate of 0 leaves the
                // stream default. It also starts the stream heartbeat.
                if (!mVideoOK) {
                    mVideoOK = true;
                    if (mDeviceBean.getBitRate() != 0)
                        SwManager.getInstance().setCloudAttrs(StreamAttrId.ATTRIBUTE_DISPLAY_BITRATE, mDeviceBean.getBitRate()*1024*1024);
                    mStreamState = STREAM_STATE_PLAYING;
                    streamHeartBeat();
                }
            }
            // Posted on every non-1 video state. The handler only changes visibility when the bar
            // is not already gone, so repeats do nothing.
            Message message = mHandler.obtainMessage();
            message.what = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onAudioState(int i) {
            System.out.println("onAudioError"+i+"");

        }

        @Override
        public void onInputState(int i) {
            System.out.println("onInputError"+i+"");

        }

        @Override
        public void onNetState(int state) {
            System.out.println("onNetError"+state+"");
            // On -1 the dialog is posted to the UI thread and the state is set to CONNECT_FAIL
            // right away, so further -1 reports are ignored. That lasts until something such as a
            // new surfaceChanged sets the state to INIT again.
            if (state == -1) {
                if (mStreamState != STREAM_STATE_CONNECT_FAIL) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ConnectFailDialog().show(DorvavikActivity.this);
                        }
                    });

                    mStreamState = STREAM_STATE_CONNECT_FAIL;
                }
            }
        }
        @Override
        public void onDataNotify(byte[] data) {
            System.out.println(" onDataNotify"+data.toString()+"");
        }
        @Override
        public void onSystemEvent(int systemMessageType, int messageSubType, int payLoadLength) {

        }
        // Passes the rumble motor values from the remote side to the local controller through the
        // event manager.
        @Override
        public boolean onControllerFeedBack(int controllerIndex, byte motorHigh,
                                            byte motorLow) {
            SwManager.getInstance().getEventManager().controllerFeedback(
                    controllerIndex, motorHigh, motorLow);
            return true;
        }
        @Override
        public void onNetRoundTripTime(int RTT) {

        }

        // Parsing happens on the UI thread. A parse error is caught and leaves data null, so
        // nothing is shown. The panel text changes only while refreshSettings has made the panel
        // visible.
        @Override
        public void onStatsInfo(final String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TestInfo data = null;
                    try {
                        data = gson.fromJson(s, TestInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null && testPanel.getVisibility()==View.VISIBLE) {
                        testPanel.setText(data.toString());
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        PageLog.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageLog.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageLog.onDestroy(this);
        // Checking isFinishing skips the close request when the activity is destroyed only to be
        // recreated, for example after a configuration change.
        if (isFinishing()) recordClose();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        PageLog.onCreate(this);
        // Window feature and flags are set before super.onCreate and setContentView, because
        // Android accepts requestWindowFeature only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (mDeviceBean == null) {
            mDeviceBean = getIntent().getParcelableExtra("device");
            mStreamConfig = (RespIdTransfer.StreamConfig) getIntent().getSerializableExtra("config");
        }
        // The grant result arrives later in onRequestPermissionsResult, while layout setup goes on
        // without waiting for it.
        requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, requestPermissionsCode);
        setContentView(R.layout.activity_dorvavik);

        mVirtualGamePad = findViewById(R.id.gamepad);
        mGesture = new Gesture();
        mGesture.setCallback(mGestureCallback);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The full pixel size goes to the float ball first, and only then is the width capped for
        // the video. For 2400x1080, 2400/1080 is about 2.22, which is above 16/9 (about 1.78), so
        // the width becomes 1080*16/9 = 1920 and the surfaces are 1920x1080, centred. A 1920x1200
        // screen (1.6) keeps its full width.
        double sWidth = metric.widthPixels;
        double sHeight = metric.heightPixels;
        mFloatBall = findViewById(R.id.floatball);
        //点击浮球时切换鼠标帮助图的显示
        mFloatBall.setCallback(new FloatBall2.clickCallback() {
            @Override
            public void onClickListener() {
                ImageView v = findViewById(R.id.mouse_help);
                if (v.getVisibility() != View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                    mFloatBall.modifyTranslateBg(false);


                } else {
                    v.setVisibility(View.GONE);
                    mFloatBall.modifyTranslateBg(true);
                }
            }
        });
        mFloatBall.setResolution((int)sWidth, (int)sHeight);
        if (sWidth / sHeight > (double) 16 / 9) {
            sWidth = sHeight * 16 / 9;
        }
        // The same params go to both surfaces, so the cursor overlay covers exactly the video
        // area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) sWidth, (int) sHeight);
        layoutParams.gravity= Gravity.CENTER;
        mSurfaceview = findViewById(R.id.surfaceview);
        mSurfaceview.setLayoutParams(layoutParams);
        mSurfaceHolder = mSurfaceview.getHolder();
        // No layout pass has run yet in onCreate, so these read 0; surfaceChanged later stores the
        // real size.
        mWidth = mSurfaceview.getWidth();
        mHeight = mSurfaceview.getHeight();

        mCursor = findViewById(R.id.cursor);
        mCursor.setLayoutParams(layoutParams);
        // Places the cursor surface above the video surface within the window, and the translucent
        // format lets the video show through around the cursor.
        mCursor.setZOrderMediaOverlay(true);
        mCursor.getHolder().setFormat(PixelFormat.TRANSLUCENT);//通道透明
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            // Each call shows the progress bar again and re-initialises the SDK with
            // readyCallback, so a size change repeats the whole connect sequence. The state
            // becomes INIT without waiting for onReady.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.v("Fizz", "surfaceChange format= " + format + " width= " + width + " height= " + height);
                if(findViewById(R.id.progresBar).getVisibility()==View.GONE) {
                    findViewById(R.id.progresBar).setVisibility(View.VISIBLE);
                }
                mWidth = width;
                mHeight = height;
                SwManager.getInstance().init(DorvavikActivity.this, readyCallback).setHidConnectMode(HidConnectMode.HID_CONNECT_MODE_AUTO);
                mStreamState = STREAM_STATE_INIT;
            }

            // The finish flag is set before the condition is opened so that the woken heartbeat
            // thread sees it. That thread sends one last beat and then leaves its loop.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.v("Fizz", "surfaceDestroyed");
                SwManager.getInstance().stopCloud();
                SwManager.getInstance().uninit();
                mStreamState = STREAM_STATE_UNINIT;
                if (mThreadCondition != null) {
                    mHeartBeatThreadFinish = true;
                    mThreadCondition.open();
                }
                Log.v("Fizz", "surfaceDestroyed end");
            }
        });
        mCursor.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.v("Fizz", "surfaceCreated");


            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.v("Fizz", "surfaceChange format= " + format + " width= " + width + " height= " + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.v("Fizz", "surfaceDestroyed");
            }
        });
        //将回调转到主线程处理
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //视频连接，将进度条去除
                        if(findViewById(R.id.progresBar).getVisibility()!=View.GONE)
                            findViewById(R.id.progresBar).setVisibility(View.GONE);
                        break;
                }
            }
        };

        Display display = getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        float x = point.x;
        float y = point.y;
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //防止屏幕锁屏

         // Uses the Display.getSize dimensions, which can differ from the DisplayMetrics values
         // used for the surfaces above.
         kx= InputPara.HOST_DISPLAY_WIDTH/x;
         ky= InputPara.HOST_DISPLAY_HIGHT/y;
        testPanel = findViewById(R.id.test_panel);
        keyboard = findViewById(R.id.keyboard);
        keyboard.setOnClickListener(onClickKeyListener);
         controllerView =findViewById(R.id.controller_view);
        // From API 26 on, captured mouse events arrive at controllerView as raw MotionEvents and
        // go straight to the SDK event manager, bypassing dispatchTouchEvent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(" onCapturedPointer","onCreate:SDK_INT " );
            controllerView.setFocusable(true);
            controllerView.setDefaultFocusHighlightEnabled(false);
            controllerView.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent event) {
                    SwManager.getInstance().getEventManager().motionEvent(event);
                    return true;
                }
            });
        }
       // Capture is requested half a second after creation. Android drops pointer capture when the
       // window loses focus, so onWindowFocusChanged asks again on every focus change, gained or
       // lost.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.O)
                    public void run() {
                    controllerView.requestPointerCapture();
                    }
                }, 500);
            }
        mStreamState = STREAM_STATE_UNINIT;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(" onCapturedPointer","onWindowFocusChanged: " );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new Handler().postDelayed(new Runnable() {
                @Override
                @TargetApi(Build.VERSION_CODES.O)
                public void run() {
                    controllerView.requestPointerCapture();
                }
            }, 500);
        }
    }

    /**
     * Passes the full array to the system, whose answer comes back through
     * onRequestPermissionsResult.
     */
    private void requestPermission(String[] permissions, int code){
        // Only the first permission decides; without it, all are requested.
        if(ContextCompat.checkSelfPermission(this,permissions[0]) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,permissions,code);
        } else {
            Log.v("Fizz", "No requestPermissions");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request gives no results.
        Log.v("Fizz", "requestCode = " + requestCode + " grantResults = " + Arrays.toString(grantResults));
        // Only the first result is checked, and the request code is ignored. A denial opens a
        // dialog whose button closes the activity.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showDialog();
        }
    }

    /**
     * Shows a warning telling the user to turn the permissions on in the system settings. Its only
     * button finishes the activity, ending the session.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告！")
                .setMessage("请前往设置->应用->星河串流->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }

                        }).show();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Events whose device sources or event source equal this fixed source value go straight to
        // the SDK and are consumed, so they never reach the back-key check or the views.
        if (event.getDevice().getSources() == 16778513
                || event.getSource() == 16778513) {
            SwManager.getInstance().getEventManager().keyEvent(event);
            return  true;

        }
        // Back from a source other than the mouse opens the exit dialog at most once and is consumed;
        // back from a mouse source falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getSource()!=InputDevice.SOURCE_MOUSE) {
            if (!ConnectExitDialog.isShow()) {
                new ConnectExitDialog().show(this);
            }
            return true;
        }
        else
            return super.dispatchKeyEvent(event);
    }

    /**
     * Source values are compared for exact equality, so a device that reports extra source bits
     * takes the other path. Before the first video frame, touchscreen events fail the first test
     * and reach the views through the final super call without gesture handling. Only the gesture
     * path returns the views' own result; the mouse and fallback paths return true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((ev.getSource() == InputDevice.SOURCE_TOUCHSCREEN || ev.getDevice().getSources() == InputDevice.SOURCE_TOUCHSCREEN || ev.getDevice().getSources() == 4355)
                && mVideoOK){ //触摸屏输入
            mGesture.onTouch(ev);

           return super.dispatchTouchEvent(ev);
        }
        else { //鼠标事件
            if(ev.getDevice().getSources() == InputDevice.SOURCE_MOUSE || ev.getDevice().getSources() == InputDevice.SOURCE_MOUSE_RELATIVE){
                SwManager.getInstance().getEventManager().motionEvent(ev);
            }else
            {
                super.dispatchTouchEvent(ev);
            }
        }
        return true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        refreshSettings();
    }

    private  void refreshSettings(){
        testPanel.setVisibility(SettingsManager.getInstance().isShowTestPanel()? View.VISIBLE:View.GONE);
        mVirtualGamePad.setVisibility(SettingsManager.getInstance().ShowVirtualGamePad()? View.VISIBLE:View.GONE);
        keyboard.setVisibility(SettingsManager.getInstance().ShowVirtualKeyborad()? View.VISIBLE:View.GONE);
    }

    /**
     * A three-finger touch opens the input dialog. The isShow check stops a second dialog from
     * stacking on one already open.
     */
    private Gesture.Callback mGestureCallback = new Gesture.Callback() {

        @Override
        public void onThreeFingerEvent() {
            if (!InputDialog.isShow()) {
                mInputDialog = new InputDialog();
                mInputDialog.setCallback(mInputCallback);
                mInputDialog.show(DorvavikActivity.this);
            }
        }
    };

    private InputDialog.Callback mInputCallback = new InputDialog.Callback() {
        @Override
        public void eventBackspace(boolean down) {
            if (down) {
                MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_DEL, InputPara.KEY_DOWN);
            } else {
                MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_DEL, InputPara.KEY_UP);
            }
        }

        //复制事件，按下CTRL,按下V，抬起V，抬起CTRL
        @Override
        public void eventCopy() {
            MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_CTRL_LEFT, InputPara.KEY_DOWN);
            MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_V, InputPara.KEY_DOWN);
            MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_V, InputPara.KEY_UP);
            MouseAndKeyEvent.sendKeyboardEvent(KeyEvent.KEYCODE_CTRL_LEFT, InputPara.KEY_UP);
        }
    };

    /**
     * On failure nothing further happens: the state stays INIT and the progress bar stays visible.
     */
    SwManager.ReadyCallback readyCallback = new SwManager.ReadyCallback() {

        @Override
        public void onReady(boolean success) {
            if (success) {
                SwManager.getInstance().setCallback(listener);
                EventManager e =  SwManager.getInstance().getEventManager();
                e.setEventCallBack( new EventManager.EventCallback() {

                    @Override
                    public boolean onUsbRequestPermissionFail(int keyboardDeviceId, int fd) {
                        return false;
                    }

                    @Override
                    public void onCustomKey(int deviceId, int keyCode) {

                    }

                    @Override
                    public void onEventLeftThumb(int x, int y) {

                    }

                    @Override
                    public void onEventRightThumb(int x, int y) {

                    }

                    @Override
                    public void onEventTrigger(byte left, byte right) {
                    }

                    @Override
                    public void onControllerVoltage(int deviceId, float voltage) {

                    }

                    @Override
                    public void onEventButtonStart(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonBack(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonHome(boolean pressed) {

                    }

                    @Override
                    public void onEventDpadUp(boolean pressed) {

                    }

                    @Override
                    public void onEventDpadDown(boolean pressed) {

                    }

                    @Override
                    public void onEventDpadLeft(boolean pressed) {

                    }

                    @Override
                    public void onEventDpadRight(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonA(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonB(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonX(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonY(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonL1(boolean pressed) {

                    }

                    @Override
                    public void onEventButtonR1(boolean pressed) {

                    }

                });

                // The setup runs on the main thread after onReady returns. Its order is: log file,
                // signal and ICE addresses, then owtConnect, then attaching each valid surface,
                // then startCloud. A surface that is not valid yet is skipped and not attached
                // later here.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        String rootPath = getExternalCacheDir().getAbsolutePath();
                        String fileName = "FastLink.log";
                        String filePath = rootPath + "/" + fileName;
                        SwManager.getInstance().setSDKLogfile(filePath);
                        byte cookies[] ={0x01, 0x02, 0x03} ;
                        // A null signal server leaves the address unset here, while every entry in
                        // stunAddrs is added before the connect.
                        if (mStreamConfig.signalServer != null)
                            SwManager.getInstance().setSignalAddress(mStreamConfig.signalServer);
                        for (String iceServer: mStreamConfig.stunAddrs) {
                            SwManager.getInstance().addIceAddress(iceServer);
                        }
                        SwManager.getInstance().owtConnect("123", cookies, mDeviceBean.getServerID(), mDeviceBean.getClientID(), true);

                        // Stays CONNECT until the listener's first video state 0 moves it to
                        // PLAYING.
                        mStreamState = STREAM_STATE_CONNECT;

                        if(mSurfaceHolder.getSurface().isValid())
                            SwManager.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_VIDEO, mSurfaceview.getHolder().getSurface());
                        if(mCursor.getHolder().getSurface().isValid())
                            SwManager.getInstance().attachWindow(WindowType.DISPLAY_WINDOW_CURSOR, mCursor.getHolder().getSurface());
                        SwManager.getInstance().startCloud();

                    }
                });
            }
        }
    };

    /**
     * Views see the event first, but the result returned is the SDK's, which covers hover, scroll
     * and joystick events that do not come through dispatchTouchEvent.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        super.dispatchGenericMotionEvent(event);
        return SwManager.getInstance().getEventManager().motionEvent(event);
    }

    //每20秒发送一次串流心跳，直到mHeartBeatThreadFinish被置位
    private void streamHeartBeat() {
        // The early return keeps repeated first-frame reports or surface re-inits from starting a
        // second thread.
        if (mHeartBeatThread != null) {
            return;
        }
        mThreadCondition = new ConditionVariable();
        mHeartBeatThreadFinish = false;
        mHeartBeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mHeartBeatThreadFinish) {
                    // block waits up to 20000 ms or returns as soon as the condition is opened.
                    // close then re-arms it, so the next pass waits again. The first beat goes out
                    // about 20 seconds after the first video frame.
                    mThreadCondition.block(20000);
                    recordBeat();
                    mThreadCondition.close();
                }
            }
        });
        mHeartBeatThread.start();
    }

    /**
     * Runs on the heartbeat thread and builds a new HttpClient for each beat. Only a 200 response
     * code is logged, and failures are dropped.
     */
    private void recordBeat() {
        HttpClient client = new HttpClient(getBaseContext());
        client.setCallBack(new HttpClient.CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (((ResponseRootMsg) o).code == 200) {
                    Log.d("Fizz", "onSuccess: record beat");
                }
            }

            @Override
            public void onFail(ResponseRootMsg<RespEmpty> msg) {

            }
        });
        ReqRecordBeat beat = new ReqRecordBeat();
        beat.streamRecordId = mDeviceBean.getStreamId();
        client.request(client.create().recordBeat(HttpClient.getCookie(), beat));
    }

    /**
     * Sends the device number with the stored cookie. Both success and failure are ignored.
     */
    private void recordAdd() {
        HttpClient client = new HttpClient(getBaseContext());
        client.setCallBack(new HttpClient.CallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(ResponseRootMsg<RespEmpty> msg) {

            }
        });
        ReqRecordAdd add = new ReqRecordAdd();
        add.deviceNo = mDeviceBean.getDeviceNo();
        client.request(client.create().recordAdd(HttpClient.getCookie(), add));
    }

    private void recordClose() {
        // A stream id of -1 skips the request entirely, so no record-close call is made.
        if (mDeviceBean.getStreamId() != -1L) {
            HttpClient client = new HttpClient(getBaseContext());
            client.setCallBack(new HttpClient.CallBack() {
                @Override
                public void onSuccess(Object o) {
                    Log.d("Fizz", "record close code:" + ((ResponseRootMsg) o).code);
                }

                @Override
                public void onFail(ResponseRootMsg<RespEmpty> msg) {

                }
            });
            // Uses the same stream record id that the heartbeat sends, which marks the end of the
            // record it has been reporting.
            ReqRecordClose close = new ReqRecordClose();
            close.streamRecordId = mDeviceBean.getStreamId();
            client.request(client.create().recordClose(HttpClient.getCookie(), close));
        }
    }

}
