/*
 * Tracks attached USB keyboards and mice and watches for configured key combinations. onAttached
 * scans a new device's interfaces and builds a KeyboardDevice or MouseHidDevice for each HID
 * interface with protocol 1 or 2. Each one is opened and claimed on its interrupt IN endpoint and
 * then started; onDetached and stopAll stop and drop these devices. Keyboard readers report key
 * changes through onKeyEvent, which updates the pressed-key list and lets each CustomKey check
 * whether its whole combination is down before calling the GamepadListener. init must run first,
 * because it creates the device list and stores the UsbManager.
 */
package com.dorvavik.input.hid;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.dorvavik.usb.GamepadListener;
import com.dorvavik.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HidManager {

    private static HidManager instance = null;

    /**
     * Lazy creation with a second check inside the class lock, so only the first caller that finds
     * no instance creates one.
     */
    public static HidManager getInstance() {
        if (instance == null) {
            synchronized(HidManager.class) {
                if (instance == null) {
                    instance = new HidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the first non-null UsbManager and the first device list; later calls leave both as
     * they are.
     */
    public void init(UsbManager usbManager) {
        if (this.usbManager == null)
            this.usbManager = usbManager;

        if (devices == null)
            devices = new ArrayList<HidDevice>();
    }

    public void onAttached(UsbDevice device) {
        synchronized (lock) {
            Log.d("jsh_hid_test","usbdevice_attached " + device.getDeviceId());
            // A matching device id means the device was attached before, so none of its interfaces
            // is claimed a second time.
            for (HidDevice d : devices) {
                if (d.deviceId == device.getDeviceId()) {
                    Log.w("jsh_hid_test", " deviceId is " + d.deviceId + "already attached, type is : " + (d.interfaceProtocol == 1 ? "键盘":"鼠标"));
                    return;
                }
            }
            attachDevice(device);
        }
    }

    public void onDetached(UsbDevice device) {
        synchronized (lock) {
            Log.d("jsh_hid_test","usbdevice_deatched " + device.getDeviceId());
            // Removes every entry with this device id, since one device can yield one entry per
            // HID interface; iter.remove avoids a ConcurrentModificationException inside the loop.
            for (Iterator<HidDevice> iter = devices.iterator(); iter.hasNext(); ) {
                HidDevice d = iter.next();
                if (d.deviceId == device.getDeviceId()) {
                    Log.d("jsh_hid_test","detached device type is : " + (d.interfaceProtocol == 1 ? "键盘":"鼠标"));
                    d.stop();
                    iter.remove();
                }
            }
        }
    }

    /**
     * Only usbType 1 is handled; a combination that is already registered keeps its existing
     * CustomKey, and the method returns true in every case.
     */
    public boolean registerCustomKeys(int usbType, int keyCombin) {
        synchronized (lock) {
            if (usbType == 1) {
                if (!customKeys.containsKey(keyCombin)) {
                    customKeys.put(keyCombin, new CustomKey(1, keyCombin));
                }
            } else {
                Logger.debug("jsh_hid_test","no implement reigstCustomKeys usbtype : " + usbType);
            }
        }
        return true;
    }

    /**
     * Returns true whether or not anything was removed.
     */
    public boolean unregisterCustomKeys(int usbType, int keyCombin) {
        synchronized (lock) {
            if (usbType == 1) {
                if (customKeys.containsKey(keyCombin))
                    customKeys.remove(keyCombin);
            } else {
                Logger.debug("jsh_hid_test","no implement unregistCustomKeys usbtype : " + usbType);
            }
        }
        return true;
    }

    public boolean setListener(GamepadListener l) {
        listener = l;
        return true;
    }

    public boolean onKeyEvent(int keyfCode, int keyState) {
        updatePressedKeys(keyfCode, keyState);
        return true;
    }

    /**
     * A positive state appends the code, and zero or below removes one occurrence. remove is given
     * an Integer so the list drops the value: releasing key 4 removes the entry 4, not the element
     * at index 4. The custom keys are checked only after the list is updated, so they see the new
     * state.
     */
    private void updatePressedKeys(int keyValue, int keyState) {
        if (0 < keyState) {
            pressedKeys.add(keyValue);
        } else {
            pressedKeys.remove(Integer.valueOf(keyValue));
        }

        if (!customKeys.isEmpty()) {
            for (CustomKey k : customKeys.values()) {
                // An exception from one combination is printed, and the remaining combinations are
                // still updated.
                try {
                    k.updateState(keyValue, keyState);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Each stop joins that device's thread, so this blocks until all readers end; the lock is held
     * throughout, so attach and detach wait until the list is cleared.
     */
    public void stopAll(){
        synchronized (lock) {
            Log.d("jsh_hid_test", "hid device size : " + devices.size());
            for (HidDevice d : devices) {
                Log.d("jsh_hid_test", "stopAll device--type is : " + (d.interfaceProtocol == 1 ? "键盘":"鼠标") );
                d.stop();
                Log.d("jsh_hid_test", "stop device ok");
            }
            devices.clear();
        }
    }
    /**
     * Interfaces of class 3 with protocol 1 become keyboards and those with protocol 2 become
     * mice; all others are skipped. Each accepted interface opens the device again, so every entry
     * owns its own connection.
     */
    private void attachDevice(UsbDevice device) {
        Log.d("jsh_hid_test", "interface count : " + device.getInterfaceCount());
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            Log.d("jsh_hid_test", "interface : " + i +" class : " + intf.getInterfaceClass() + " protocol : " + intf.getInterfaceProtocol());
            if(intf.getInterfaceClass() != 3){
                continue;
            }
            Log.d("jsh_hid_test","find  hid device protocol : " + intf.getInterfaceProtocol());
            HidDevice d;
            if (intf.getInterfaceProtocol() == 1) {
                d = new KeyboardDevice();
            } else if (intf.getInterfaceProtocol() == 2) {
                d = new MouseHidDevice();
            } else {
                continue;
            }

            //获取该接口下的端点
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint endpoint = intf.getEndpoint(j);
                // Only an interrupt IN endpoint carries input reports.
                if (endpoint.getDirection() != UsbConstants.USB_DIR_IN || endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                    Log.d("jsh_hid_test", "the endpoint not dir_in and interrupt transfer");
                    continue;
                }
                Log.d("jsh_hid_test", "find endpoint success");
                //找到合适的端点
                UsbDeviceConnection connection = usbManager.openDevice(device);
                // Passing true to claimInterface lets Android detach a kernel driver bound to the
                // interface. If the claim fails, the new connection is closed and the next
                // endpoint is tried.
                if (connection != null && connection.claimInterface(intf, true)) {
                    d.setInterfaceClass(intf.getInterfaceClass()).setInterfaceSubclass(intf.getInterfaceSubclass()).setInterfaceId(intf.getId());
                    d.setInterfaceProtocol(intf.getInterfaceProtocol()).setEndpoint(endpoint).setMaxPacketSize(endpoint.getMaxPacketSize());
                    d.setDevice(device).setConnection(connection).setDeviceId(device.getDeviceId());

                    // The device is listed before its thread starts. break ends the endpoint
                    // search, so an interface yields at most one device.
                    devices.add(d);
                    d.start();
                    Log.d("jsh_hid_test","attach device interface : " + (d.interfaceProtocol == 1 ? "键盘":"鼠标"));
                    break;
                } else if (connection != null) {
                    connection.close();
                }
            }
        }
    }

    /**
     * Holds one key combination packed as one key code per byte in an int; the constructor keeps
     * the nonzero bytes from highest to lowest. For 0x00E10004 it keeps 0xE1 and 0x04, so keyCount
     * is 2.
     */
    private class CustomKey {
        public final List<Integer> keyCodes = new ArrayList<>();
        public boolean active;
        public int keyCount = 0;
        public int keyValue;
        public int usbType = 1;
        public CustomKey(int type, int value) {
            usbType = type;
            int byteShift = 24;
            keyValue = value;
            while (byteShift >= 0) {
                int key = (value >> byteShift) & 0xff;
                if (key > 0) {
                    keyCodes.add(key);
                    keyCount++;
                }
                byteShift -= 8;
            }
        }

        /**
         * Fires once per full press. When a key of the combination goes down while inactive, the
         * method checks that every code is in pressedKeys, then sets active and passes the packed
         * value to the listener. A state of exactly 0 for any of its keys clears active, so the
         * next full press fires again.
         */
        public void updateState(int key, int state) {
            if (keyCodes.contains(key)) {
                boolean fullKey = false;
                if (state > 0 && !active) {
                    for (int i=0;i<keyCodes.size();i++) {
                        if (!HidManager.this.pressedKeys.contains(keyCodes.get(i))) {
                            fullKey = false;
                            break;
                        }
                        fullKey = true;
                    }

                    if (fullKey) {
                        active = true;
                        if (HidManager.this.listener != null) {
                            HidManager.this.listener.onPlayerStatus(usbType, keyValue);
                        }
                    }
                } else if (state == 0 && active) {
                    if (keyCodes.contains(key)) {
                        active = false;
                    }
                }
            }
        }
    }


    private UsbManager usbManager;

    private ArrayList<HidDevice> devices;
    /**
     * Guards devices and customKeys in attach, detach, stopAll and registration.
     */
    private Object lock = new Object();

    private GamepadListener listener = null;
    /**
     * Keyed by the packed combination, so registering the same value twice keeps one entry.
     */
    private Map<Integer, CustomKey> customKeys = new HashMap<>();
    /**
     * Being a list and not a set, it holds one entry per press that has not been released.
     */
    private List<Integer> pressedKeys = new ArrayList<>();
}
