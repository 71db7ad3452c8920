/*
 * Drives a gamepad over a UsbTransport. start sends an init packet and registers this object as
 * the read callback; onRead decodes incoming packets into the gamepad state, and vibrate writes
 * rumble packets. One sequence counter is shared by the init and rumble packets. Type 0x20 packets
 * carry button, trigger and stick state, while type 0x07 with subtype 0x30 makes it send a reply
 * command.
 */
package com.dorvavik.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class VibrationDevice extends UsbDeviceHandler implements UsbTransport.ReadCallback {

    public VibrationDevice(UsbDevice device, UsbDeviceConnection connection, int index) {
        super(device, connection, index);
    }

    protected boolean initDevice() {
        // Copies the template so the static packet stays unchanged while byte 2 takes the current
        // sequence value.
        byte[] init0 = Arrays.copyOf(initPacket, initPacket.length);
        init0[2] = sequence++;
        if (!getTransport().write(init0, init0.length)) {
            Log.d("Fizz", "doInit fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean start() {
        // A transport that did not start, or a failed init write, makes start report false.
        boolean started = super.start() && initDevice();
        // The callback is registered even when started is false.
        getTransport().setCallback(this);
        return started;
    }
    
    /**
     * Reads the type byte and moves past the rest of that packet's header, casting to Buffer so
     * position(int) resolves to the Buffer method. Only a 0x20 packet returns true, even when
     * parseStatus finds too few bytes.
     */
    @Override
    public boolean onRead(ByteBuffer buffer) {
        int type = buffer.get();
        switch (type) {
            case 0x20:
                ((Buffer) buffer).position(buffer.position() + 3);
                parseStatus(buffer);
                return true;
            case 0x07:
                int subType = buffer.get();
                if (subType == 0x30) {
                    byte command = buffer.get();
                    sendCommand(command);
                    ((Buffer) buffer).position(buffer.position() + 1);
                } else {
                    ((Buffer) buffer).position(buffer.position() + 2);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * After the header come two button bytes, with Start, Back and the face buttons in bits 2 to
     * 7, then the d-pad, shoulders and thumbs in bits 0 to 7. Six 16-bit values follow: the two
     * triggers and then the left and right stick axes.
     */
    private boolean parseStatus(ByteBuffer buffer) {
        // The status fields take 14 bytes after the header already read.
        if (buffer.remaining() < 14) {
            return false;
        }
        byte data = buffer.get();
        getGamepad().setStart((data & 0b00000100) != 0);
        getGamepad().setBack((data & 0b00001000) != 0);
        getGamepad().setButtonA((data & 0b00010000) != 0);
        getGamepad().setButtonB((data & 0b00100000) != 0);
        getGamepad().setButtonX((data & 0b01000000) != 0);
        getGamepad().setButtonY((data & 0b10000000) != 0);

        data = buffer.get();
        getGamepad().setDpadUp((data & 0b00000001) != 0);
        getGamepad().setDpadDown((data & 0b00000010) != 0);
        getGamepad().setDpadLeft((data & 0b00000100) != 0);
        getGamepad().setDpadRight((data & 0b00001000) != 0);
        getGamepad().setLeftShoulder((data & 0b00010000) != 0);
        getGamepad().setRightShoulder((data & 0b00100000) != 0);
        getGamepad().setLeftThumb((data & 0b01000000) != 0);
        getGamepad().setRightThumb((data & 0b10000000) != 0);

        short lt = buffer.getShort();
        short rt = buffer.getShort();
        // Scales triggers from 0..1023 to 0..255 before the byte cast: 512 gives 127, and 1023
        // gives 255, which is -1 as a byte.
        getGamepad().setTriggers((byte)(lt * 255 / 1023), (byte)(rt * 255 / 1023));

        short lx = buffer.getShort();
        short ly = buffer.getShort();
        getGamepad().setLeftStick(lx, ly);

        short rx = buffer.getShort();
        short ry = buffer.getShort();
        getGamepad().setRightStick(rx, ry);
        return true;
    }

    private boolean sendCommand(byte cmd) {
        // Sends a fixed reply with the received command byte at index 2.
        byte[] buffer = new byte[] { 0x01, 0x20, cmd, 0x09, 0x00, 0x07, 0x20, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00 };
        return this.getTransport().write(buffer, buffer.length);
    }

    @Override
    public boolean vibrate(byte left, byte right) {
        Log.d("Fizz", "vibRate: " + left);
        // Byte 2 is the shared sequence counter; the left and right rumble values sit at bytes 8
        // and 9.
        byte[] buffer = new byte[] {  
            0x09, 0x00, 
            sequence++, 
            0x09, 
            0x00, 0x0F, 0x00, 0x00, 
            left,
             right, 
            (byte)0xFF, 
            0x00, 
            (byte)0xFF };
        return this.getTransport().write(buffer, buffer.length);
    }

    /**
     * Incremented by both initDevice and vibrate, and wraps from 127 to -128.
     */
    private byte sequence = 0;
    private static final byte[] initPacket = new byte[] { 0x05, 0x20, 0x00, 0x01, 0x00 };
}
