/*
 * The base class for one claimed USB controller. The constructor creates the player's
 * GamepadReport and registers it with StreamSDK; start builds and starts a UsbTransport, and stop
 * tears it down. All handlers share one static listener. start must have run before stop or
 * getTransport are used, because both rely on the transport that start creates.
 */
package com.dorvavik.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import com.dorvavik.cloudgame.StreamSDK;
import com.dorvavik.device.GamepadReport;

public class UsbDeviceHandler {
    public static GamepadListener listener;
    private UsbTransport transport;
    protected UsbDevice device;
    private UsbDeviceConnection connection;
    private int playerIndex;
    private GamepadReport gamepad;

    UsbDeviceHandler(UsbDevice device, UsbDeviceConnection connection, int playerIndex) {
        this.device = device;
        this.connection = connection;
        this.playerIndex = playerIndex;

        gamepad = new GamepadReport(playerIndex);

        StreamSDK.getInstance().setGamepadAdapter(gamepad);
    }

    public boolean start() {
        transport = new UsbTransport(this.device, this.connection);

        // Any exception from starting the transport is printed and reported as false.
        try {
            return transport.start();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void stop() {
        transport.stop();
    }

    public static void setListener(GamepadListener gamepadListener) {
        listener = gamepadListener;
    }

    public UsbTransport getTransport() {
        return transport;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public GamepadReport getGamepad() {
        return gamepad;
    }

    /**
     * The base handler has no rumble output and always reports failure; UsbGamepad overrides it.
     */
    public boolean vibrate(byte leftMotor, byte rightMotor) {
        Log.d("Nova", "base vibRate: ");
        return false;
    }

    /**
     * Bytes 14 and 15 of the raw device descriptor are the manufacturer and product string indexes
     * in the USB standard; each string is fetched with a standard GET_DESCRIPTOR request (6).
     */
    public String getProductName() {
        byte[] descriptors = connection.getRawDescriptors();
        String manufacturer = "";
        String productName;

        try {
            byte[] buffer = new byte[255];

            byte manufIndex = descriptors[14];
            byte prodIndex = descriptors[15];
            // Grab the manufacturer name
            int transferred = connection.controlTransfer(UsbConstants.USB_DIR_IN, 6, manufIndex | 0x300, 0, buffer, 0xFF, 20);
            // The value 0x300 | index asks for string descriptor number index; the first two bytes
            // of the reply are its length and type, so the UTF-16LE text starts at offset 2.
            manufacturer = new String(buffer, 2, transferred - 2, "UTF-16LE");

            // Grab the product name
            transferred = connection.controlTransfer(UsbConstants.USB_DIR_IN, 6, prodIndex | 0x300, 0, buffer, 0xFF, 20);
            productName = new String(buffer, 2, transferred - 2, "UTF-16LE");
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the product name is empty, and the manufacturer keeps whatever was
            // read before the failure.
            productName = "";
        }

        Log.i("Nova", "getProductName: " + productName.trim() + manufacturer.trim());

        // The product name and the manufacturer are joined with no separator.
        return productName.trim() + manufacturer.trim();
    }
}
