/*
 * Reads a USB keyboard's interrupt reports on its own thread and turns them into key events. The
 * poll thread first fetches the HID descriptor and then the report descriptor over control
 * transfers, and hands the report descriptor to HidReportParser. It then loops, queueing requests
 * on the interrupt endpoint and passing each filled buffer to the parser. The parser calls back
 * through parseListener, and dispatchKey forwards only keys whose state differs from the bitmap,
 * to HidManager and StreamSDK, then flips the bit.
 */
package com.dorvavik.input.hid;

import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.dorvavik.cloudgame.StreamSDK;

import java.nio.ByteBuffer;

public class KeyboardDevice extends HidDevice {

    private HidReportParser.HidEventListener parseListener = new HidReportParser.HidEventListener() {
        @Override
        public void onEvent(int type, int keyCode,int keyState) {
            dispatchKey(type, keyCode, keyState);
        }
    };
    private HidReportParser parser;
    /**
     * One bit per key code across 12 longs, covering codes 0 to 767: code c lives in bits[c / 64]
     * at bit 63 - c % 64, so code 4 is bit 59 of bits[0].
     */
    private KeyBitmap keyBits = new KeyBitmap();

    private class KeyBitmap{
        long[] bits = new long[12];
    }

    /**
     * Logs size bytes in hex, eight per line, then one shorter line for any bytes left over; i
     * advances inside each expression, which relies on Java's left-to-right evaluation.
     */
    void dumpData(byte[] data,int size){
        Log.d("jsh_hid_test","dump data:\n");
        int i = 0;
        while(i + 8 <= size){
            Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " "
                    + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " ");
        }
        if(i >= size){
            return;
        }
        switch(size - i){
            case 7:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " "
                        + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff));
                break;
            case 6:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " "
                        + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff));
                break;
            case 5:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " "
                        + Integer.toHexString(data[i++] & 0xff));
                break;
            case 4:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff));
                break;
            case 3:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff));
                break;
            case 2:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff) + " " + Integer.toHexString(data[i++] & 0xff) + " ");
                break;
            case 1:
                Log.d("jsh_hid_test", Integer.toHexString(data[i++] & 0xff));
                break;
        }

    }


    public class PollThread extends Thread{
        @Override
        public void run() {
            // The descriptors must be fetched and the parser set up before any report is read; if
            // this fails, the thread ends without reading.
            if (!fetchDescriptors()) {
                return;
            }
            if(endpoint == null || maxPacketSize < 0){
                Log.e("jsh_hid_test","why endpoint is null");
                return ;
            }
            readLoop();
        }
    }
    public KeyboardDevice(){

        // The thread is created here but not started; HidDevice.start runs it after HidManager has
        // set the connection and endpoint.
        if(thread == null) {
            thread = new PollThread();
        }

    }

    /**
     * Only a change from the recorded state is forwarded. If two reports both show key 4 down, the
     * first finds bit 0 against state 1, sends the key and sets the bit, and the second finds 1
     * against 1 and is dropped.
     */
    private void dispatchKey(int type, int keyValue, int keyState){
        if(isKeyChanged(keyValue, keyState)) {
            HidManager.getInstance().onKeyEvent(keyValue, keyState);
            StreamSDK.getInstance().sendKeyEvent(keyValue, keyState);
            toggleKeyBit(keyValue, keyState);
        }
    }

    private void readLoop(){
        // The buffer is reused for every request; parseReport reads the whole array, including stale
        // bytes past a short transfer.
        ByteBuffer buffer = ByteBuffer.allocate(maxPacketSize);
        request = new UsbRequest();
        // Binds the request to this connection and endpoint; stop cancels it through the inherited
        // field.
        request.initialize(connection,endpoint);
        while(running) {

            request.queue(buffer, maxPacketSize);
            try {
                // requestWait returns whichever request finished on the connection, so data is
                // parsed only when it is this one. An exception is logged, and the loop queues
                // again while running stays true.
                if (connection.requestWait() == request) {
                    byte[] data = buffer.array();
                    parser.parseReport(data, data.length);
                }
            }catch (Exception e){
                Log.d("jsh_hid_test", "keyboard device read timeout : " + deviceId);
            }

        }
        // Closed only after stop has cleared running and the loop has exited.
        request.close();

    }

    /**
     * 0x81 is a standard device-to-host request to an interface, and 0x06 is GET_DESCRIPTOR. The
     * high byte of wValue selects descriptor type 33 (HID) or 34 (report), wIndex is the interface
     * id, and each transfer waits up to 5000 ms.
     */
    private boolean fetchDescriptors(){
        byte[] buffer = new byte[1024];
        int length;
        //获取HID描述符
        int size = connection.controlTransfer(0x81, 0x06, 33 << 8, interfaceId, buffer, buffer.length, 5000);

        if (size <= 0){
            Log.e("jsh_hid_test", "get hid descriptor failed");
            return false;
        }
        Log.d("jsh_hid_test", " get hid descriptor size : " + size);

        //获取 Report descriptor
        length = parseReportSize(buffer,size);
        Log.d("jsh_hid_test","report descriptor size : " + length);
        if(length <= 0){
            Log.e("jsh_hid_test","parser report size fialed");
            return false;
        }
        // The report length comes from the HID descriptor, so the buffer grows only when that
        // length is over 1024 bytes.
        if(length > buffer.length){
            buffer = new byte[length];
        }

        size = connection.controlTransfer(0x81, 0x06,34 << 8, interfaceId, buffer,length, 5000);

        if (size <= 0){
            Log.e("jsh_hid_test", "get hid descriptor failed");
            return false;
        }
        dumpData(buffer,size);

        // The parser is created once and reused; its init gets this device and the report
        // descriptor, and its result decides whether reading starts.
        if(parser == null){
            parser = new HidReportParser();
            parser.setEventListener(parseListener);
        }
        Log.d("jsh_hid_test","begin parse report");
        return parser.init(this,buffer,size);
    }

    /**
     * Walks the HID descriptor: byte 5 gives the number of class descriptors, and each entry from
     * byte 6 is a type byte followed by a low and a high length byte. The method returns the
     * length of the first 0x22 entry, 0 if none is found, or -1 when fewer than 9 bytes arrived.
     * For the entry 22 3F 00 it returns 63.
     */
    private int parseReportSize(byte[] buffer,int size){

        if(size < 9){
            Log.e("jsh_hid_test","Hid descriptor buffer invalid");
            return -1;
        }
        Log.d("jsh_hid_test", "length : " + buffer[0]);
        Log.d("jsh_hid_test", "descriptor type : " + Integer.toHexString(buffer[1]));
        Log.d("jsh_hid_test", "bc,HID : " + Integer.toHexString(buffer[2]) + Integer.toHexString(buffer[3]));
        Log.d("jsh_hid_test", "bCountrycode : " + buffer[4]);
        int descriptors = buffer[5];
        Log.d("jsh_hid_test", "bNumberDescriptor : " + descriptors);
        int ptr = 6;

        int i;
        int ret = 0;
        for(i = 0;i < descriptors;i++){
            if(ptr + 2 >= size){
                break;
            }
            Log.d("jsh_hid_test","bDescriptor type : " + buffer[ptr]);
            int len = (((buffer[ptr + 1] & 0xff) | buffer[ptr + 2] << 8) & 0xffff);
            Log.d("jsh_hid_test","descriptor length : " + len);
            if(buffer[ptr] == 0x22){
                ret = ((buffer[ptr + 1] & 0xff) | (buffer[ptr + 2] & 0xff) << 8);
                break;
            }
            ptr += 3;
        }
        return ret;
    }

    /**
     * Compares keyState with the stored bit, so a state other than 0 or 1 always counts as a
     * change.
     */
    private boolean isKeyChanged(int keyCode, int keyState){
        return keyState != ((keyBits.bits[keyCode / 64] >> (63 - keyCode % 64)) & 1);
    }

    /**
     * Flips the bit instead of setting it, so the bit matches keyState only when this is called
     * right after isKeyChanged reported a change, as dispatchKey does.
     */
    private void toggleKeyBit(int keyCode,int keyState){
        keyBits.bits[keyCode/64] ^= 1l << (63 - keyCode % 64);
    }


}
