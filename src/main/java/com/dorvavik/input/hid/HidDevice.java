/*
 * Holds the state for one claimed USB HID interface and the background thread that reads it: the
 * endpoint, packet size, interface ids, connection and running flag. HidManager fills these
 * through the chained setters and then calls start, which runs the thread a subclass created. stop
 * ends that thread and releases the interface. Subclasses supply the thread and the read loop,
 * which use request and connection.
 */
package com.dorvavik.input.hid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HidDevice {
    protected UsbEndpoint endpoint;// 该接口下的端点
    protected int maxPacketSize;
    protected UsbDevice usbDevice; // 该接口所属的usb设备
    protected int interfaceId; // 该接口ID
    protected int interfaceClass; // 该端点的接口类
    protected int interfaceSubclass; // 该端点的接口子类
    protected int interfaceProtocol; //该端点的接口协议

    /**
     * Read by the subclass read loop to decide whether to queue another request; start sets it and
     * stop clears it before waking the thread.
     */
    protected boolean running = true;
    /**
     * The read loop stores its in-flight UsbRequest here so stop can cancel it.
     */
    protected UsbRequest request;
    protected int deviceId;
    protected ArrayList<HidReportParser.Event> listeners = new ArrayList<>();    //该设备的事件监听器
    protected int eventCount;
    protected HidReportParser.Callback callback;
    protected int mapCount = 0;
    /**
     * Three maps, created as a raw array, so the constructor must fill every slot before any
     * lookup.
     */
    protected Map<String,HidReportParser.Key>[] keyMaps = new HashMap[3];
    protected Thread thread;

    protected UsbDeviceConnection connection; // 该设备的连接，用来controlTransfer传输
    /**
     * Fills each keyMaps slot so no entry is ever null.
     */
    public HidDevice(){
        for(int i = 0;i < keyMaps.length;i++){
            keyMaps[i] = new HashMap<>();
        }
    }


    /**
     * The setters return this so HidManager can chain them while filling a new device.
     */
    public HidDevice setInterfaceClass(int interfaceClass){
        this.interfaceClass = interfaceClass;
        return this;
    }

    public HidDevice setInterfaceSubclass(int subclass){
        this.interfaceSubclass = subclass;
        return this;
    }

    public HidDevice setInterfaceProtocol(int protocol){
        this.interfaceProtocol = protocol;
        return this;
    }

    public HidDevice setEndpoint(UsbEndpoint endpoint){
        this.endpoint = endpoint;
        return this;
    }


    public HidDevice setInterfaceId(int id){
        this.interfaceId = id;
        return this;
    }

    public HidDevice setDevice(UsbDevice device){
        this.usbDevice = device;
        return this;
    }

    public HidDevice setConnection(UsbDeviceConnection connection){
        this.connection = connection;
        return this;
    }

    public HidDevice setMaxPacketSize(int maxSize){
        this.maxPacketSize = maxSize;
        return this;
    }
    /**
     * Returns void, unlike the other setters, so it has to come last in a chain.
     */
    public void setDeviceId(int deviceId){
        this.deviceId = deviceId;
    }
    /**
     * Does nothing when a subclass left thread null; a Thread can be started only once, so a
     * second call on the same device throws IllegalThreadStateException.
     */
    public void start(){
        if(thread != null){
            running = true;
            thread.start();
        }

    }

    public void stop(){
        // Cleared first so the read loop stops after its current wait instead of queueing again.
        running = false;
        if(request != null){
            // Cancelling the queued request lets a thread blocked waiting on it return, so the
            // join below can finish.
            request.cancel();
        }
        if(thread != null){
            try {
                // Joining before release and close keeps the reader from using the connection
                // after it is closed.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        //释放接口
        if(connection != null){
            Log.d("jsh","close device " + deviceId);
            // Releases the interface on the stored id, then closes this interface's own connection.
            connection.releaseInterface(usbDevice.getInterface(interfaceId));
            connection.close();
        }
    }
}
