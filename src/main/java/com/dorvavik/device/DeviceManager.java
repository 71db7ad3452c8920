/*
 * Tracks game controllers for a streaming session and gives each one of four player slots. USB
 * devices arrive through a broadcast receiver that handles attach, detach, permission results and
 * a custom reset action. Android input devices arrive through an InputManager listener. Both paths
 * take slots through allocateSlot, so together they never hold more than four. A matched USB
 * controller gets a running handler kept in gamepads, an input controller gets an inputSlots entry
 * and an InputDispatcher gamepad, and other USB devices go to HidManager; StreamSDK hears each
 * slot taken or freed as option 16 or 17 with the index.
 */
package com.dorvavik.device;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputDevice;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.input.GamepadInput;
import com.dorvavik.input.InputDispatcher;
import com.dorvavik.input.KeyboardInput;
import com.dorvavik.input.MouseInput;
import com.dorvavik.usb.UsbDeviceHandler;
import com.dorvavik.usb.UsbGamepad;
import com.dorvavik.usb.VibrationDevice;
import com.dorvavik.input.hid.HidManager;
import com.dorvavik.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceManager {
    private static DeviceManager instance;
    /**
     * Static map from UsbDevice.getDeviceName() to the handler running that controller. Attach and
     * detach use the same key, and sendGamepadData searches the values by player index.
     */
    private static Map<String, UsbDeviceHandler> gamepads = new HashMap<>();
    /**
     * Maps an InputDevice id, stored as a string, to its slot index. A key already present makes
     * addInputDevice ignore the device, so a device seen both in the startup scan and in an added
     * callback takes only one slot.
     */
    public static Map<String, Integer> inputSlots = new HashMap<>();
    public static String ACTION_FAKE_DETACHED = "com.dorvavik.cloud.game.USB_DEVICE_FAKE_DETACHED";
    private static boolean reserved = false;
    private static boolean xboxOneBlocked = false;
    private static boolean x360Blocked = false;
    
    /**
     * Bits for monitorFlags: typeUsb stands for the broadcast receiver and typeInput for the
     * InputManager listener. Bit 4 has no named field but is set and cleared together with
     * typeInput, so a request for either one starts the listener.
     */
    private final int typeNone = -1;
    private final int typeUsb = 1;
    private final int typeInput = 1 << 1;
    private final int typeUsbAndInput = 3;
    private final int vendorMicrosoft = 0x45E;
    private final int productXbox360 = 0x28E;
    private final int vendorMicrosoftHid = 0x45E;
    private final int vendorHidOther = 0x11FF;
    private final int productHidPad = 0x511;
    private final int productXboxOne = 0x2FD;
    private final int productXboxOneS = 0x2EA;
    private final int unknownVendor = -1;
    private final int unknownProduct = -1;
    /**
     * getInputDeviceType compares device sources with this value by equality, and init also gives
     * it as the source of the gamepad handler it registers.
     */
    private final int hidSourcesMask = 0x1000511;
    private final int productUnused = 0x501;
    /**
     * Bounds the scan in allocateSlot and the number of slots init creates.
     */
    private final int maxGamepads = 4;
    /**
     * The same string is the action on the PendingIntent built in addUsbDevice and an action in
     * usbFilter, which is how the permission result reaches usbReceiver.
     */
    private final String usbPermissionAction = "usb.permission";

    private BroadcastReceiver usbReceiver;
    private ArrayList<GamepadSlot> slots = new ArrayList<>();
    private IntentFilter usbFilter;
    private UsbManager usbManager;
    private InputManager inputManager;
    private Context context = null;

    private InputManager.InputDeviceListener deviceListener = new InputDeviceCallback();

    private boolean started = false;
    /**
     * Guards monitorFlags changes in startMonitors and stopMonitors. It is a different monitor
     * from the one taken by the synchronized device methods.
     */
    private Object lock = new Object();

    private Handler handler;
    /**
     * Bitmask of the monitors now running. A bit is set only after its registration call returned
     * without throwing.
     */
    private volatile int monitorFlags;
    
    public DeviceManager() {
        // The no-argument Handler binds to the looper of the constructing thread. Work posted by
        // startMonitor and stopMonitor therefore runs on the thread that first called getInstance,
        // which must have a looper.
        handler = new Handler();
        monitorFlags = 0;
    }

    /**
     * Creates the single instance lazily and checks again under the class lock, so two callers
     * racing here still get one object.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers four handlers with InputDispatcher before wiring the USB and input services:
     * keyboard, relative mouse, mouse, and a gamepad matched by the Xbox One ids and
     * hidSourcesMask. Nothing checks for an earlier call, so each call adds four more slots and
     * handlers.
     */
    public void init(Context context) {
        this.context = context;
        Logger.debug("jsh_hid_test", "DeviceManager init");
        
        KeyboardInput keyboard = new KeyboardInput();
        keyboard.setSource(InputDevice.SOURCE_KEYBOARD);
        keyboard.setProductId(-1);
        keyboard.setVendorId(-1);
        InputDispatcher.getInstance().addHandler(keyboard);
        
        MouseInput mouse = new MouseInput();
        mouse.setSource(InputDevice.SOURCE_MOUSE_RELATIVE);
        mouse.setProductId(-1);
        mouse.setVendorId(-1);
        InputDispatcher.getInstance().addHandler(mouse);
        
        MouseInput mouse2 = new MouseInput();
        mouse2.setSource(InputDevice.SOURCE_MOUSE);
        mouse2.setProductId(-1);
        mouse2.setVendorId(-1);
        InputDispatcher.getInstance().addHandler(mouse2);
        
        GamepadInput gamepad = new GamepadInput();
        gamepad.setProductId(productXboxOne);
        gamepad.setVendorId(vendorMicrosoft);
        gamepad.setSource(hidSourcesMask);
        InputDispatcher.getInstance().addHandler(gamepad);
        
        // HidManager gets the UsbManager before any monitor starts, because the device scan in
        // startMonitors can pass non-controllers to HidManager.onAttached.
        usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        
        // 初始化HID管理器，传递UsbManager引用
        HidManager.getInstance().init(this.usbManager);
        
        inputManager = (InputManager)context.getSystemService(Context.INPUT_SERVICE);
        // Runs for each broadcast matching usbFilter. Attach and a granted permission both go to
        // addUsbDevice, detach removes only that device, and the fake detach action drops every
        // USB and input controller at once.
        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.debug("jsh_hid_test", "recv usb broadcast :" + intent.getAction());
                if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    Logger.debug("jsh_hid_test", "attach device vid : " + Integer.toHexString(device.getProductId()) + " pid :" + Integer.toHexString(device.getVendorId()));
                    DeviceManager.this.addUsbDevice(device);
                } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    Logger.debug("jsh_hid_test", "detached device vid : " + Integer.toHexString(device.getProductId()) + " pid :" + Integer.toHexString(device.getVendorId()));
                    DeviceManager.this.removeUsbDevice(device, false);
                } else if(intent.getAction().equals(DeviceManager.ACTION_FAKE_DETACHED)){
                    Logger.debug("Fizz", "onReceive: " + ACTION_FAKE_DETACHED);
                    resetAllDevices();
                } else if (intent.getAction().equals(usbPermissionAction)) {
                    Logger.debug("jsh_hid_test", "action : usb.permission");
                    // A missing extra reads as false and is handled as a denial.
                    boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (permissionGranted) {
                        Logger.debug("jsh_hid_test","usb.permission true will be add device");
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        DeviceManager.this.addUsbDevice(device);
                    } else {
                        Log.e("jsh_hid_test", "usb.permission false");
                        // On a denied permission below API 23, the listener may still ask for the
                        // device to be added. A return of false from onPlayerAction makes
                        // addUsbDevice ask for permission again.
                        if (UsbDeviceHandler.listener != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                            try {
                                if (!UsbDeviceHandler.listener.onPlayerAction(device.getVendorId(), device.getProductId())) {
                                    DeviceManager.this.addUsbDevice(device);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };

        this.usbFilter = new IntentFilter();
        this.usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        this.usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.usbFilter.addAction(usbPermissionAction);
        this.usbFilter.addAction(ACTION_FAKE_DETACHED);
        // The slots must exist before startMonitor, because the device scan it runs calls
        // allocateSlot, which reads slots by index 0 to 3.
        for(int i = 0; i < maxGamepads; i++){
            getSlots().add(i, new GamepadSlot(i, false));
        }
        // 7 sets typeUsb, typeInput and bit 4, so both the receiver and the input listener start.
        startMonitor(7);

    }

    /**
     * One player position. slotIndex matches its place in slots, and allocation and release read
     * only the occupied flag.
     */
    private class GamepadSlot{

        private GamepadSlot(int slotIndex, boolean occupied) {
            this.slotIndex = slotIndex;
            this.occupied = occupied;
        }
        private int slotIndex;
        private boolean occupied;

        public boolean isOccupied() {
            return occupied;
        }

        public void setOccupied(boolean occupied) {
            this.occupied = occupied;
        }
    }

    /**
     * Starts each monitor whose bit is set in usbTypes but not yet in monitorFlags, and returns
     * true even when a registration threw. Example: flags 0 and usbTypes 7 register the receiver
     * and set bit 1, then register the listener and set bits 4 and 2, leaving 7. A second call
     * with 7 returns at the equality check.
     */
    private boolean startMonitors(int usbTypes) {
        synchronized(this.lock) {
            if (this.monitorFlags == usbTypes) {
                Logger.debug("jsh_hid_test", "started usbtypes " + usbTypes);
                return true;
            } else {
                // Comparing masked bits with > is true only when usbTypes has the bit and
                // monitorFlags lacks it.
                if ((usbTypes & typeUsb) > (this.monitorFlags & typeUsb)) {
                    try {
                        // From API 33, a receiver registered at runtime must say whether other
                        // apps may send to it; here they may not.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            this.context.registerReceiver(this.usbReceiver, this.usbFilter, Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            this.context.registerReceiver(this.usbReceiver, this.usbFilter);
                        }
                        Logger.debug("jsh_hid_test", "getDeviceList   " + this.usbManager.getDeviceList());
                        // The receiver only catches attaches that happen later, so devices already
                        // plugged in are added from getDeviceList. Any that lack permission start
                        // a request and come back through the permission broadcast.
                        Iterator deviceIterator = this.usbManager.getDeviceList().values().iterator();

                        while(deviceIterator.hasNext()) {
                            UsbDevice device = (UsbDevice)deviceIterator.next();
                            this.addUsbDevice(device);
                        }

                        this.monitorFlags |= typeUsb;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if ((usbTypes & 4) > (this.monitorFlags & 4) || (usbTypes & typeInput) > (this.monitorFlags & typeInput)) {
                    try {
                        // With a null handler the callbacks run on the calling thread's looper.
                        // The scan that follows picks up devices that are already connected.
                        this.inputManager.registerInputDeviceListener(this.deviceListener, null);
                        this.addInputDeviceById(-1);
                        this.monitorFlags |= 4;
                        this.monitorFlags |= typeInput;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }
        }
    }

    /**
     * Stops each monitor whose bit in usbTypes equals its bit in monitorFlags, then clears that
     * bit, and returns true even when nothing ran. Example: with both at 7, the receiver is
     * unregistered and USB and HID devices are dropped, leaving 6. Bit 4 then matches, so the
     * listener is removed and input slots are freed, and 6 & -5 & -3 gives 0.
     */
    private boolean stopMonitors(int usbTypes) {
        Logger.debug("jsh_hid_test", "stopDeviceMonitor usbTypes  " + usbTypes + " currentusbTypes " + this.monitorFlags);
        synchronized(this.lock) {
            if (this.monitorFlags == 0) {
                Logger.debug("jsh_hid_test", "currentUsbMonitors 0 , no need stop  ");
                return true;
            } else {
                if ((this.monitorFlags & typeUsb) == (usbTypes & typeUsb)) {
                    try {
                        this.context.unregisterReceiver(this.usbReceiver);
                        this.removeUsbDevice(null, true);
                        this.monitorFlags ^= typeUsb;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if ((this.monitorFlags & 4) == (usbTypes & 4) || (this.monitorFlags & typeInput) == (usbTypes & typeInput)) {
                    try {
                        this.inputManager.unregisterInputDeviceListener(this.deviceListener);
                        this.removeInputDevice(-1);
                        // -5 and -3 are ~4 and ~2, so these clear bit 4 and typeInput and keep
                        // every other bit.
                        this.monitorFlags &= -5;
                        this.monitorFlags &= -3;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Logger.debug("jsh_hid_test", "stopDeviceMonitor end currentusbTypes : " + this.monitorFlags);
                return true;
            }
        }
    }

    /**
     * On the main thread startMonitors runs at once. Otherwise it is posted to handler and true
     * comes back before it runs, so the return value never reflects registration.
     */
    public boolean startMonitor(int usbTypes){
        if(Looper.myLooper() == Looper.getMainLooper()){
            Logger.debug("jsh_hid_test", "in MainThread , startMonitor  ");
            this.startMonitors(usbTypes);
        } else {
            Logger.debug("jsh_hid_test", "not in MainThread , port startMonitor  ");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceManager.this.startMonitors(usbTypes);
                }
            });
        }
        return true;
    }

    /**
     * Uses the same thread split as startMonitor, for stopMonitors.
     */
    public boolean stopMonitor(int usbTypes){
        Logger.debug("jsh_hid_test","DeviceManager stop1  " + started);
        if(Looper.myLooper() == Looper.getMainLooper()){
            Logger.debug("jsh_hid_test", "in MainThread , startMonitor  ");
            this.stopMonitors(usbTypes);
        } else {
            Logger.debug("jsh_hid_test", "not in MainThread , port startMonitor  ");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceManager.this.stopMonitors(usbTypes);
                }
            });
        }
        return true;
    }

    /**
     * Without permission, this only requests it and returns true. The device is added again when
     * the "usb.permission" broadcast arrives. Non-controllers go to HidManager. Returns false when
     * the device cannot be opened or all four slots are taken; in the latter case the connection
     * opened for it is closed again.
     */
    private synchronized boolean addUsbDevice(UsbDevice device) {
        if (!this.usbManager.hasPermission(device)) {
            try {
                Logger.debug("jsh_hid_test", "no Permission  will be request");
                Intent permissionIntent = new Intent(usbPermissionAction);
                // Scoping the intent to this package sends the permission result only to this app,
                // where usbReceiver matches it by action.
                permissionIntent.setPackage(this.context.getPackageName());
                this.usbManager.requestPermission(device, PendingIntent.getBroadcast(this.context, 0, permissionIntent, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // getUsbDeviceType is called again in each branch below. It returns only 1, 2 or -1,
            // so once a slot is taken one of the two branches creates a handler.
            if (getUsbDeviceType(device) != -1) {
                UsbDeviceConnection connection = this.usbManager.openDevice(device);
                if (connection != null) {
                    // The slot is taken before the handler exists. The handler gets the index as
                    // its player index, which removal and vibration later read back.
                    int index = this.allocateSlot();
                    UsbDeviceHandler bulkHandler;
                    if (index >= 0) {
                        if (getUsbDeviceType(device) == 1) {
                            Logger.debug("jsh_hid_test","add GAMEPAD_TYPE_X360 device");
                            bulkHandler = new UsbGamepad(device, connection, index);
                            bulkHandler.start();
                            gamepads.put(device.getDeviceName(), bulkHandler);
                        } else if (getUsbDeviceType(device) == 2) {
                            Logger.debug("jsh_hid_test","Xbox added");
                            bulkHandler = new VibrationDevice(device, connection, index);
                            bulkHandler.start();
                            gamepads.put(device.getDeviceName(), bulkHandler);
                        }
                        // Option 16 with the slot index announces the new controller; removal
                        // sends option 17 with the same index.
                        StreamSDK.getInstance().setOption(16, String.valueOf(index));
                        return true;
                    }

                    Logger.debug("jsh_hid_test","gamePad max num : 4");
                    // Reached when every slot is taken. The connection is closed so the device is
                    // not left open without a handler.
                    connection.close();
                }
            } else {
                Logger.debug("jsh_hid_test","not controller,will be check hid device");
                // 检查是否是HID设备，应该由HID管理器处理
                HidManager.getInstance().onAttached(device);
            }

            return false;
        }
    }
    /**
     * With all set, device is ignored and may be null: every USB controller is freed, reported
     * with option 17 and stopped, and then HidManager stops all its devices. Otherwise device must
     * be non-null and is looked up by name, and a name not in gamepads is passed to HidManager.
     */
    private synchronized boolean removeUsbDevice(UsbDevice device, boolean all) {
        if(all){
            Iterator<String> keyIterator = gamepads.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                getSlots().get(gamepads.get(key).getPlayerIndex()).setOccupied(false);
                StreamSDK.getInstance().setOption(17, String.valueOf(gamepads.get(key).getPlayerIndex()));
                gamepads.get(key).stop();
                // Removing through the iterator keeps the keySet loop valid; gamepads.remove
                // inside the loop would throw ConcurrentModificationException on the next step.
                keyIterator.remove();

            }
            // 停止所有HID设备
            HidManager.getInstance().stopAll();
        } else {
            if (gamepads.containsKey(device.getDeviceName())) {
                getSlots().get(gamepads.get(device.getDeviceName()).getPlayerIndex()).setOccupied(false);
                StreamSDK.getInstance().setOption(17, String.valueOf(gamepads.get(device.getDeviceName()).getPlayerIndex()));
                gamepads.get(device.getDeviceName()).stop();
                gamepads.remove(device.getDeviceName());
            } else {
                // 检查是否是HID设备，应该由HID管理器处理
                HidManager.getInstance().onDetached(device);
            }
        }

        return true;
    }

    /**
     * Returns 1 for vendorMicrosoft with productXbox360 or vendorHidOther with productHidPad, 2
     * for vendorMicrosoft with productXboxOneS, and -1 otherwise. Each static blocked flag, when
     * set, turns its kind into -1, which sends the device to HidManager instead.
     */
    private int getUsbDeviceType(UsbDevice device){
        if(!x360Blocked && ((device.getVendorId() == vendorMicrosoft && device.getProductId() == productXbox360) || (device.getVendorId() == vendorHidOther && device.getProductId() == productHidPad))){
            return 1; //GAMEPAD_TYPE_X360
        } else if(!xboxOneBlocked && (device.getVendorId() == vendorMicrosoft && device.getProductId() == productXboxOneS)){
            return 2; // Xbox
        }
        return -1; // not a controller
    }
    /**
     * With -1, scans every id from InputDevice.getDeviceIds and skips any that read as null. Any
     * other id is looked up alone, and getInputDeviceType turns away a null result.
     */
    private void addInputDeviceById(int deviceId) {
        Log.d("jsh_hid_test", "addInputDevice: " + deviceId);
        if(deviceId != -1){
            addInputDevice(InputDevice.getDevice(deviceId));
        } else {
            int[] deviceIds = InputDevice.getDeviceIds();
            int count = deviceIds.length;

            for(int i = 0; i < count; ++i) {
                int id = deviceIds[i];
                InputDevice dev = InputDevice.getDevice(id);

                Log.d("jsh_hid_test", "addInputDevice: " + InputDevice.getDevice(id));
                if (dev != null) {
                    this.addInputDevice(dev);
                }
            }
        }

    }
    /**
     * Only types 1 to 3 take a slot. With no slot free the device is not recorded in inputSlots,
     * so a later added callback for the same id runs the check again.
     */
    private synchronized void addInputDevice(InputDevice device) {
        if (getInputDeviceType(device) != -1) {
            String deviceId = String.valueOf(device.getId());
            if (!inputSlots.containsKey(deviceId)) {
                int slotNum = this.allocateSlot();
                if (slotNum >= 0) {
                    Logger.debug("jsh_hid_test","addInputDevice: " + device.getSources() + " deviceId:" + device.getId());
                    inputSlots.put(deviceId, slotNum);
                    // The slot number is registered with InputDispatcher and StreamSDK as the same
                    // index.
                    InputDispatcher.getInstance().addGamepad(slotNum);
                    StreamSDK.getInstance().setOption(16, String.valueOf(slotNum));
                }
            }
        }
    }
    /**
     * With -1, frees every recorded input device; any other id frees only that one and does
     * nothing when absent. Each freed slot is removed from InputDispatcher and reported with
     * option 17.
     */
    private synchronized void removeInputDevice(int deviceId) {
        if(deviceId == -1){
            Iterator<String> keyIterator = inputSlots.keySet().iterator();
            while(keyIterator.hasNext()) {
                String key = keyIterator.next();
                getSlots().get(inputSlots.get(key)).setOccupied(false);
                InputDispatcher.getInstance().removeGamepad(inputSlots.get(key));
                StreamSDK.getInstance().setOption(17, String.valueOf(inputSlots.get(key)));
                keyIterator.remove();
            }
        } else {
            String devId = String.valueOf(deviceId);
            Logger.debug("jsh_hid_test","removeInputDevice: " + devId);
            if (inputSlots.containsKey(devId)) {
                getSlots().get(inputSlots.get(devId)).setOccupied(false);
                InputDispatcher.getInstance().removeGamepad(inputSlots.get(devId));
                StreamSDK.getInstance().setOption(17, String.valueOf(inputSlots.get(devId)));
                inputSlots.remove(devId);
            }
        }
    }

    /**
     * Returns 1 for the Xbox 360 ids, 2 for vendorMicrosoft with productXboxOne, 3 when getSources
     * equals hidSourcesMask exactly, and -1 for null or anything else. A device with one extra or
     * missing source bit is therefore not a controller here. Unlike getUsbDeviceType, it ignores
     * the blocked flags and matches productXboxOne rather than productXboxOneS.
     */
    private int getInputDeviceType(InputDevice device){
        if (device != null) {
            if (device.getVendorId() == vendorMicrosoft && device.getProductId() == productXbox360) {
                return 1; //GAMEPAD_TYPE_X360
            } else if(device.getVendorId() == vendorMicrosoft && device.getProductId() == productXboxOne){
                return 2; // Xbox
            } else if(device.getSources() == hidSourcesMask){
                return 3;
            }
        }
        return -1; // not a controller
    }

    /**
     * Returns the lowest free index and marks it taken in the same step, or -1 when all four are
     * in use; for example, with slots 0 and 2 taken it returns 1. It has no lock of its own, but
     * its callers addUsbDevice and addInputDevice are both synchronized on this object, so two
     * allocations do not interleave.
     */
    private int allocateSlot(){
        for(int i = 0; i < maxGamepads; i++){
            if(!getSlots().get(i).isOccupied()){
                getSlots().get(i).setOccupied(true);
                return i;
            }
        }
        return -1;
    }
    private synchronized ArrayList<GamepadSlot> getSlots(){
        return slots;
    }

    /**
     * Frees input devices before USB ones. Both use the same slots and report each release with
     * option 17.
     */
    private void resetAllDevices() {
        this.removeInputDevice(-1);
        this.removeUsbDevice(null, true);
    }

    /**
     * Vibrates the USB controller whose player index equals id, passing both motor values through.
     * Returns false when no USB handler holds that slot, including slots held by input devices.
     */
    public boolean sendGamepadData(int id, byte lt, byte rt) {
        Iterator keyIterator = DeviceManager.gamepads.keySet().iterator();
        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            if (DeviceManager.gamepads.get(key).getPlayerIndex() == id) {
                DeviceManager.gamepads.get(key).vibrate(lt, rt);
                return true;
            }
        }
        return false;
    }

    /**
     * Added devices go through the same type check as the startup scan, removed ids free their
     * slot, and changes are only logged.
     */
    private class InputDeviceCallback implements InputManager.InputDeviceListener {
        private InputDeviceCallback() {
        }

        @Override
        public void onInputDeviceAdded(int deviceId) {
            DeviceManager.this.addInputDeviceById(deviceId);
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            DeviceManager.this.removeInputDevice(deviceId);
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            Logger.debug("jsh_hid_test", "onInputDeviceChanged: " + deviceId);
        }
    }
}
