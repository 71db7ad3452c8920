package com.dorvavik.usb;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibrationDeviceTest {

    @Test
    public void xboxOneReportSetsTheXInputButtons() {
        VibrationDevice pad = new VibrationDevice(null, null, 0);
        int[] buttons = new int[1];
        pad.getGamepad().setListener((playerId, state) -> buttons[0] = state.buttons);

        // An input report (type 0x20) with A (byte 4, bit 4) and Menu (byte 4, bit 2) held, sticks
        // and triggers at rest, in a buffer as UsbTransport hands it.
        byte[] report = new byte[18];
        report[0] = 0x20;
        report[4] = 0b00010100;
        pad.onRead(ByteBuffer.wrap(report).order(ByteOrder.LITTLE_ENDIAN));

        assertEquals(4096 | 16, buttons[0]);

        // A status packet of 14 bytes holds fewer than the 14 that follow its 4 header bytes; it
        // is dropped and the buttons stay.
        byte[] shortReport = new byte[14];
        shortReport[0] = 0x20;
        pad.onRead(ByteBuffer.wrap(shortReport).order(ByteOrder.LITTLE_ENDIAN));
        assertEquals(4096 | 16, buttons[0]);
    }
}
