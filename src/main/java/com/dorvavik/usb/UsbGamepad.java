/*
 * Parses input reports from a USB controller into the shared GamepadReport, raises GamepadListener
 * callbacks, and sends rumble as an output packet. UsbTransport's read thread calls onRead for
 * each packet once start has set this object as the callback. Each digital control has a prev
 * flag, so the listener hears a press on every report while a bit is set and a single release when
 * it clears. For named devices outside one excluded name, start also runs a thread that asks for a
 * voltage reading every ten seconds.
 */
package com.dorvavik.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class UsbGamepad extends UsbDeviceHandler implements UsbTransport.ReadCallback {
    /**
     * The voltage poll thread; it stays null when the device name is empty or excluded.
     */
    private Thread pollThread;
    private boolean running = false;
    /**
     * These flags hold the last state each control reported to the listener, so that exactly one
     * release callback follows a run of press callbacks.
     */
    private boolean prevUp = false;
    private boolean prevDown = false;
    private boolean prevLeft = false;
    private boolean prevRight = false;
    private boolean prevStart = false;
    private boolean prevBack = false;
    private boolean prevA = false;
    private boolean prevB = false;
    private boolean prevX = false;
    private boolean prevY = false;
    private boolean prevLeftBumper = false;
    private boolean prevRightBumper = false;
    private boolean prevHome = false;

    public UsbGamepad(UsbDevice device, UsbDeviceConnection connection, int playerIndex) {
        super(device, connection, playerIndex);
    }

    @Override
    public boolean start() {
        // A transport that did not start leaves the pad dead: no voltage polling, and false.
        if (!super.start()) {
            return false;
        }

        getTransport().setCallback(this);

        // An empty name, which is also what a failed descriptor read gives, skips polling too.
        String deviceName = getProductName();
        if (!deviceName.contains("Qanba") && deviceName.length() > 0) {
            pollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        byte[] response;
                        response = new byte[]{
                                (byte) 0xa1, (byte) 0x01, (byte) 0x77, (byte) 0x03, (byte) 0x00, (byte) 0x00, (byte) 0x08, (byte) 0x00
                        };
                        // A class-specific control request in the device-to-host direction with a
                        // 3-second timeout; the prefilled bytes are overwritten by the reply.
                        int size = getTransport().getConnection().controlTransfer(0xa1, 1, 0x0377, 0, response, response.length, 3000);

                        // A failed transfer returns -1 and leaves the buffer as prefilled; its
                        // first byte is not 0x77, so no voltage is reported.
                        if (size != 0) {
                            if (response[0] == (byte) 0x77 && response[1] == (byte) 0x01) {
                                // Scales the reply's third byte to the range 0..6; for example,
                                // 0x80 (128) gives 128 / 255 * 6 ≈ 3.01.
                                float voltage = (((response[2] & 0xff) / 255.0f) * 2) * 3;
                                if (listener != null) {
                                    listener.onVoltage(getPlayerIndex(), voltage);
                                }
                                Log.d("Nova", "original voltage: " + String.format("%02x", response[2]) + " voltage:" + voltage);
                            }
                        }

                        try {
                            // An interrupt from stop lands here and is printed; the loop then
                            // exits, because stop has already cleared running.
                            Thread.sleep(10000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            running = true;
            pollThread.start();
        }
        return true;
    }

    @Override
    public void stop() {
        // running is cleared before the interrupt so that the poll loop does not begin another
        // round.
        running = false;
        if (pollThread != null) {
            pollThread.interrupt();
        }
        super.stop();
        Log.d("Nova", "stop:");
    }

    @Override
    public boolean onRead(ByteBuffer bb) {
        // Reports shorter than 14 bytes are ignored and return false.
        if (bb.limit() < 14) {
            return false;
        }

        ((Buffer) bb).position(bb.position() + 2);

        // After the two skipped bytes, the layout is one byte of d-pad, start, back and thumb
        // bits, one byte of face, shoulder and guide bits, the left and right trigger bytes, then
        // left X, left Y, right X and right Y as little-endian shorts.
        byte dpadButtons = bb.get();

        // Bits of the first byte: 0x01 up, 0x02 down, 0x04 left, 0x08 right, 0x10 start, 0x20
        // back; for example, 0x11 sets up and start.
        this.getGamepad().setDpadLeft((dpadButtons & 0x04) != 0);
        this.getGamepad().setDpadRight((dpadButtons & 0x08) != 0);
        this.getGamepad().setDpadUp((dpadButtons & 0x01) != 0);
        this.getGamepad().setDpadDown((dpadButtons & 0x02) != 0);
        this.getGamepad().setStart((dpadButtons & 0x10) != 0);
        this.getGamepad().setBack((dpadButtons & 0x20) != 0);

        if (listener != null) {
            // While bit 0x04 stays set, onDpadLeft(true) repeats on every report; the first report
            // without the bit sends one onDpadLeft(false).
            if ((dpadButtons & 0x04) != 0) {
                listener.onDpadLeft(true);
                prevLeft = true;
            } else if (prevLeft) {
                listener.onDpadLeft(false);
                prevLeft = false;
            }

            if ((dpadButtons & 0x08) != 0) {
                listener.onDpadRight(true);
                prevRight = true;
            } else if (prevRight) {
                listener.onDpadRight(false);
                prevRight = false;
            }

            if ((dpadButtons & 0x01) != 0) {
                listener.onDpadUp(true);
                prevUp = true;
            } else if (prevUp) {
                listener.onDpadUp(false);
                prevUp = false;
            }

            if ((dpadButtons & 0x02) != 0) {
                listener.onDpadDown(true);
                prevDown = true;
            } else if (prevDown) {
                listener.onDpadDown(false);
                prevDown = false;
            }

            if ((dpadButtons & 0x10) != 0) {
                listener.onStart(true);
                prevStart = true;
            } else if (prevStart) {
                listener.onStart(false);
                prevStart = false;
            }

            if ((dpadButtons & 0x20) != 0) {
                listener.onBack(true);
                prevBack = true;
            } else if (prevBack) {
                listener.onBack(false);
                prevBack = false;
            }
        }

        // The thumb buttons reach the report but have no listener callback.
        this.getGamepad().setLeftThumb((dpadButtons & 0x40) != 0);
        this.getGamepad().setRightThumb((dpadButtons & 0x80) != 0);

        byte buttons = bb.get();

        // Bits of the second byte: 0x10 A, 0x20 B, 0x40 X, 0x80 Y, 0x01 and 0x02 the shoulders,
        // 0x04 guide; for example, 0x14 sets A and guide.
        this.getGamepad().setButtonA((buttons & 0x10) != 0);
        this.getGamepad().setButtonB((buttons & 0x20) != 0);
        this.getGamepad().setButtonX((buttons & 0x40) != 0);
        this.getGamepad().setButtonY((buttons & 0x80) != 0);
        this.getGamepad().setLeftShoulder((buttons & 0x01) != 0);
        this.getGamepad().setRightShoulder((buttons & 0x02) != 0);
        this.getGamepad().setGuide((buttons & 0x04) != 0);

        if (listener != null) {
            if ((buttons & 0x10) != 0) {
                listener.onButtonA(true);
                prevA = true;
            } else if (prevA) {
                listener.onButtonA(false);
                prevA = false;
            }

            if ((buttons & 0x20) != 0) {
                listener.onButtonB(true);
                prevB = true;
            } else if (prevB) {
                listener.onButtonB(false);
                prevB = false;
            }

            if ((buttons & 0x40) != 0) {
                listener.onButtonX(true);
                prevX = true;
            } else if (prevX) {
                listener.onButtonX(false);
                prevX = false;
            }

            if ((buttons & 0x80) != 0) {
                listener.onButtonY(true);
                prevY = true;
            } else if (prevY) {
                listener.onButtonY(false);
                prevY = false;
            }

            if ((buttons & 0x01) != 0) {
                listener.onLeftBumper(true);
                prevLeftBumper = true;
            } else if (prevLeftBumper) {
                listener.onLeftBumper(false);
                prevLeftBumper = false;
            }

            if ((buttons & 0x02) != 0) {
                listener.onRightBumper(true);
                prevRightBumper = true;
            } else if (prevRightBumper) {
                listener.onRightBumper(false);
                prevRightBumper = false;
            }

            // The guide bit is reported to the listener as Home.
            if ((buttons & 0x04) != 0) {
                listener.onHome(true);
                prevHome = true;
                Log.d("Nova", "push home button");
            } else if (prevHome) {
                listener.onHome(false);
                prevHome = false;
            }
        }

        // Trigger bytes pass through unchanged; a full press of 255 reads as -1 in Java's signed
        // byte, which is still non-zero for the listener check below.
        byte leftTrigger = bb.get();
        byte rightTrigger = bb.get();

        this.getGamepad().setTriggers(leftTrigger, rightTrigger);

        // Sticks
        short leftStickX = bb.getShort();
        short leftStickY = bb.getShort();

        this.getGamepad().setLeftStick(leftStickX, leftStickY);

        short rightStickX = bb.getShort();
        short rightStickY = bb.getShort();

        this.getGamepad().setRightStick(rightStickX, rightStickY);

        if (listener != null) {
            // The left stick is reported when X is non-zero or Y is anything other than 0 or -1,
            // so a resting Y of -1 does not fire; the triggers and the right stick fire on any
            // non-zero value.
            if ((leftStickX != 0) || (leftStickY != 0 && leftStickY != -1)) {
                listener.onLeftStick(leftStickX, leftStickY);
            }
            if (leftTrigger != 0 || rightTrigger != 0) {

                listener.onTriggers(leftTrigger, rightTrigger);
            }
            if ((rightStickX != 0) || rightStickY != 0) {
                listener.onRightStick(rightStickX, rightStickY);
            }
        }
        return true;

    }

    @Override
    public boolean vibrate(byte leftMotor, byte rightMotor) {
        Log.d("Nova", "vibRate: " + leftMotor + " " + rightMotor);
        // An eight-byte output packet with the left and right motor strengths at offsets 3 and 4;
        // the other bytes are fixed.
        byte[] packet = new byte[]{0x00, 0x08, 0x00, leftMotor, rightMotor, 0x00, 0x00, 0x00};
        // Returns true only when all 8 bytes were written.
        return this.getTransport().write(packet, packet.length);

    }
}
