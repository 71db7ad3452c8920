/*
 * Owns the USB pipes for one controller. start picks the IN and OUT endpoints of interface 0,
 * claims every interface with force, and starts a thread that reads packets from the IN endpoint
 * and passes each to the ReadCallback as a little-endian ByteBuffer. write sends bytes to the OUT
 * endpoint. stop ends the read loop, waits briefly for the thread, releases every interface and
 * closes the connection.
 */
package com.dorvavik.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UsbTransport implements Runnable {
    private UsbInterface usbInterface;
    private UsbDevice device;
    private UsbEndpoint inEndpoint;
    private UsbDeviceConnection connection;
    private UsbEndpoint outEndpoint;
    private Thread readThread;
    private ReadCallback callback;
    /**
     * volatile so that the read thread sees the false written by stop.
     */
    private volatile boolean running;

    UsbTransport(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    public void setCallback(ReadCallback callback) {
        this.callback = callback;
    }

    public UsbDeviceConnection getConnection() {
        return connection;
    }

    public boolean start() {
        usbInterface = this.device.getInterface(0);

        for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
            // If several exist, the last endpoint of each direction wins.
            if (this.usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                inEndpoint = usbInterface.getEndpoint(i);
            } else if (this.usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                outEndpoint = usbInterface.getEndpoint(i);
            }
        }

        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            // Passing true asks Android to detach any kernel driver; if any interface cannot be
            // claimed, start returns false before the read thread is created.
            if (!connection.claimInterface(iface, true)) {
                return false;
            }
        }
        readThread = new Thread(this);
        // running is set before the thread starts, so the new thread's loop sees true on its first
        // check.
        running = true;
        readThread.start();
        return true;
    }

    public void stop() {
        running = false;
        try {
            // Waits at most 100 ms for the read thread to leave its loop.
            readThread.join(100);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            connection.releaseInterface(iface);
        }
        connection.close();
    }

    @Override
    public void run() {
        long lastRead = System.nanoTime();

        while (running) {
            readPacket();

            // If the last read took under 1ms, sleep to not waste CPU time
            if (System.nanoTime() - lastRead < 1000000) {
                try {
                    Thread.sleep(5);
                    Log.d("Nova", "usb Read sleep");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Because lastRead is taken after the optional sleep, each check times only the
            // readPacket call; for example, a 0.4 ms read with no data leads to a 5 ms pause.
            lastRead = System.nanoTime();
        }
    }

    private void readPacket() {
        // Each read gets a fresh 64-byte array, so a buffer handed to the callback is never
        // overwritten by a later read.
        byte[] responseBuffer = new byte[64];

        if (inEndpoint == null) {
            return;
        }

        // A timeout of 0 makes bulkTransfer block until data arrives; from API 26 on, a 10 ms
        // timeout lets the loop recheck running.
        int timeout = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            timeout = 10;
        }

        int transferred = connection.bulkTransfer(inEndpoint, responseBuffer, responseBuffer.length, timeout);

        // A negative count means an error or a timeout, and nothing is delivered; a zero-length
        // read still reaches the callback as an empty buffer.
        if (transferred < 0) {
            return;
        }

        // wrap sets position 0 and the limit to the byte count, so callbacks measure a packet with
        // limit(); the little-endian order governs getShort.
        ByteBuffer bb = ByteBuffer.wrap(responseBuffer, 0, transferred).order(ByteOrder.LITTLE_ENDIAN);
        callback.onRead(bb);
    }

    public boolean write(byte[] bytes, int length) {
        // A length of zero or less sends nothing and returns false.
        if (length > 0) {
            // One-second timeout; a short or failed write returns false.
            int transferred = connection.bulkTransfer(this.outEndpoint, bytes, length, 1000);

            if (transferred != length) {
                Log.d("Nova", "writeToUsb fail");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Called on the read thread for each received packet; readPacket ignores the boolean result.
     */
    public interface ReadCallback {
        boolean onRead(ByteBuffer buffer);
    }
}
