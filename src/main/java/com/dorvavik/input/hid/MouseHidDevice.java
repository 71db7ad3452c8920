/*
 * Reads a USB HID mouse's reports on a background thread and turns them into mouse events sent
 * through StreamSDK. The reader thread first fetches the interface's HID descriptor, takes the
 * report descriptor length from it, fetches that report descriptor and hands it to a
 * HidReportParser; only if this succeeds and an endpoint exists does it loop over packet reads.
 * Each packet goes to the parser, whose listener calls dispatchEvent: button and axis events
 * update currentState, and a type 0 event flushes it. A flush sends press or release events for
 * changed left, right and middle bits and one motion event for nonzero axes.
 */
package com.dorvavik.input.hid;

import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.dorvavik.cloudgame.StreamSDK;

import java.nio.ByteBuffer;

public class MouseHidDevice extends HidDevice
{
	private static final String TAG = "dev_hid_test";

	/**
	 * Holds the button mask as it was last sent, so a flush reports only changed buttons; its axis
	 * fields are never written.
	 */
	private MouseState lastState = new MouseState();
	/**
	 * Collects the updates from button and axis events until the next type 0 event flushes them.
	 */
	private MouseState currentState = new MouseState();
	private HidReportParser reportParser;

	/**
	 * The parser calls this for each decoded event; it only forwards to dispatchEvent.
	 */
	private HidReportParser.HidEventListener reportListener = new HidReportParser.HidEventListener()
	{
		@Override
		public void onEvent(int type, int code, int pressed)
		{
			dispatchEvent(type, code, pressed);
		}
	};


	/**
	 * Creates the reader thread only if the inherited thread field is still null; the thread is
	 * not started here.
	 */
	public MouseHidDevice()
	{
		if (thread == null)
		{
			thread = new ReaderThread();
		}
	}


	/**
	 * buttons holds bit n for button code 0x110 + n; x, y and z hold the motion waiting for the
	 * next flush.
	 */
	protected class MouseState
	{
		long buttons;
		int x;
		int y;
		int z;
	}

	public class ReaderThread extends Thread
	{

		@Override
		public void run()
		{
			// Without a parsed report descriptor the thread ends without a single read.
			if(!fetchDescriptors()){
				return ;
			}

			if (endpoint != null && maxPacketSize >= 0)
			{
				readLoop();
			}
			else
			{
				Log.e(TAG, "why endpoint is null");
			}
		}
	}

	/**
	 * Logs bytes as hex, eight per line, then any 1 to 7 leftover bytes on one last line; for len
	 * 19 that is two full lines and a tail of bytes 16 to 18.
	 */
	private void logReport(byte[] buffer, int len)
	{
		int i;
		for (i = 0; i + 8 <= len; i += 8)
		{
			Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " "+Integer.toHexString(buffer[i + 1] & 0xff) + " "+Integer.toHexString(buffer[i + 2] & 0xff) + " "+Integer.toHexString(buffer[i + 3] & 0xff) + " "+Integer.toHexString(buffer[i + 4] & 0xff) + " "
					+Integer.toHexString(buffer[i + 5] & 0xff) + " "+Integer.toHexString(buffer[i + 6] & 0xff) + " "+Integer.toHexString(buffer[i + 7] & 0xff) + " ");
		}
		// Nothing is left over when len is a multiple of 8.
		if (i >= len)
			return;
		switch (len - i)
		{
			case 1:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff));
				break;
			case 2:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " " + Integer.toHexString(buffer[i + 1] & 0xff) + " ");
				break;
			case 3:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " " + Integer.toHexString(buffer[i + 1] & 0xff) + " "+Integer.toHexString(buffer[i + 2] & 0xff));
				break;
			case 4:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " " + Integer.toHexString(buffer[i + 1] & 0xff) + " "+Integer.toHexString(buffer[i + 2] & 0xff) + " "+Integer.toHexString(buffer[i + 3] & 0xff));
				break;
			case 5:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " " + Integer.toHexString(buffer[i + 1] & 0xff) + " "+Integer.toHexString(buffer[i + 2] & 0xff) + " "+Integer.toHexString(buffer[i + 3] & 0xff) + " "+Integer.toHexString(buffer[i + 4] & 0xff));
				break;
			case 6:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " " + Integer.toHexString(buffer[i + 1] & 0xff) + " "+Integer.toHexString(buffer[i + 2] & 0xff) + " "+Integer.toHexString(buffer[i + 3] & 0xff) + " "+Integer.toHexString(buffer[i + 4] & 0xff)+" " + Integer.toHexString(buffer[i + 5] & 0xff));
				break;
			case 7:
				Log.d(TAG, Integer.toHexString(buffer[i] & 0xff) + " " + Integer.toHexString(buffer[i + 1] & 0xff) + " "+Integer.toHexString(buffer[i + 2] & 0xff) + " "+Integer.toHexString(buffer[i + 3] & 0xff) + " "+Integer.toHexString(buffer[i + 4] & 0xff)+" " + Integer.toHexString(buffer[i + 5] & 0xff)
					+" "+Integer.toHexString(buffer[i+6]& 0xff));
				break;
			default:
				break;
		}
	}

	/**
	 * Codes 0, 1 and 8 go to x, y and z and other codes are ignored; a second value before a flush
	 * replaces the first rather than adding to it.
	 */
	private void setAxis(int evCode, int value)
	{
		switch (evCode)
		{
		case 0:
			currentState.x = value;
			break;
		case 1:
			currentState.y = value;
			break;
		case 8:
			currentState.z = value;
			break;
		}

	}

	/**
	 * Codes 0x110 to 0x114 map to bits 0 to 4, so 0x112 gives mask 2 and bit value 4; other codes
	 * are ignored.
	 */
	private void setButton(int evCode, int value)
	{
		switch (evCode)
		{
		case 0x110: // left
		case 0x111: // right
		case 0x112: // middle
		case 0x113: // u1
		case 0x114: // u2
		{
			int mask = evCode - 0x110;
			if (value != 0)
			{
				currentState.buttons |= 1 << mask;
			}
			else
			{
				// The XOR runs only when the bit is set, so releasing a button that is not down
				// changes nothing.
				if ((currentState.buttons & (1 << mask)) != 0)
				{
					currentState.buttons ^= 1 << mask;
				}
			}
		}
			break;
		}
	}

	private void sendMouseState()
	{
		Log.d(TAG, "lastState.buttons : "+lastState.buttons+"currentState.buttons : "+currentState.buttons
				+"x y z : "+currentState.x+" "+currentState.y
				+" "+currentState.z);
		if (lastState.buttons != currentState.buttons)
		{
			// Has a bit for each button changed since the last send; last 1 and current 2 give 3,
			// so a left up (2) and a right down (3) go out. Bits 3 and 4 are copied into lastState
			// but send nothing.
			long ChgMask = lastState.buttons ^ currentState.buttons;
			if ((ChgMask & 1) != 0)
			{ // left
				if ((currentState.buttons & 1) != 0)
				{
					// down
					StreamSDK.getInstance().sendMouseEvent(0, 0, 0, 1);
				}
				else
				{
					// up
					StreamSDK.getInstance().sendMouseEvent(0, 0, 0, 2);
				}
			}
			if ((ChgMask & 2) != 0)
			{ // right
				if ((currentState.buttons & 2) != 0)
				{
					// down
					StreamSDK.getInstance().sendMouseEvent(0, 0, 0, 3);
				}
				else
				{
					// up
					StreamSDK.getInstance().sendMouseEvent(0, 0, 0, 4);
				}
			}
			if ((ChgMask & 4) != 0)
			{ // middle
				if ((currentState.buttons & 4) != 0)
				{
					// down
					StreamSDK.getInstance().sendMouseEvent(0, 0, 0, 5);
				}
				else
				{
					// up
					StreamSDK.getInstance().sendMouseEvent(0, 0, 0, 6);
				}
			}
			// Storing the sent mask means the next flush reports only newer changes.
			lastState.buttons = currentState.buttons;
		}
		// Axis values are relative motion, so they are cleared once sent; a later report that sets
		// no axis sends no motion.
		if (currentState.x != 0 || currentState.y != 0 || currentState.z != 0)
		{
			// Motion travels with action 0 and the three axis values in one call.
			StreamSDK.getInstance().sendMouseEvent(currentState.x, currentState.y, currentState.z, 0);
			currentState.x = 0;
			currentState.y = 0;
			currentState.z = 0;
		}
	}

	/**
	 * Type 0 flushes the collected state, type 1 sets a button, type 2 sets an axis with pressed
	 * as its value; other types are ignored.
	 */
	private void dispatchEvent(int type, int code, int pressed)
	{
		switch (type)
		{
		case 0:
			sendMouseState();
			break;
		case 1:
			setButton(code, pressed);
			break;
		case 2:
			setAxis(code, pressed);
			break;
		}

	}

	/**
	 * One buffer and one UsbRequest serve every read. Each pass queues a read of up to
	 * maxPacketSize bytes and blocks in requestWait; the running flag is checked only between
	 * waits, after which the request is closed.
	 */
	private void readLoop()
	{
		ByteBuffer buffer = ByteBuffer.allocate(maxPacketSize);
		request = new UsbRequest();
		request.initialize(connection, endpoint);
		Log.d(TAG, "deviceTask in  deviceId : " + deviceId + " interface : " + interfaceId);
		while (running)
		{
			request.queue(buffer, maxPacketSize);
			try
			{
				if (connection.requestWait() == request)
				{
					byte[] resp = buffer.array();
					// The parser gets the buffer's whole backing array.
					reportParser.parseReport(resp, resp.length);
				}
				else
				{
					Log.d(TAG, "requestWait failed");
				}
			}
			catch (Exception e)
			{
				// Any exception is logged as a timeout and the loop keeps reading.
				Log.d(TAG, "mouse device read timeout : " + deviceId);
			}
		}
		request.close();
		Log.d(TAG, "deviceTask out  deviceId : " + deviceId + " interface : " + interfaceId);
	}

	/**
	 * Makes two control transfers with a 5000 ms timeout into the same 1024-byte buffer: the
	 * descriptor type goes in the high byte of the value (0x21, then 0x22), and the second read
	 * asks for exactly the length parsed from the first. Returns false if either fails, otherwise
	 * the parser's init result.
	 */
	private boolean fetchDescriptors()
	{
		byte[] buffer = new byte[1024];
		// GET_DESCRIPTOR (device-to-host, standard, interface), HID descriptor
		int result = connection.controlTransfer(0x81, 0x06, 0x21 << 8, interfaceId,
				buffer, buffer.length, 5000);
		if (result <= 0)
		{
			Log.e(TAG, "get hid descriptor failed");

			return false;
		}
		int length = parseReportSize(buffer, result);
		if (length <= 0)
		{
			Log.e(TAG, "parser report size fialed");
			return false;
		}
		// GET_DESCRIPTOR, report descriptor
		result = connection.controlTransfer(0x81, 0x06, 0x22 << 8 ,
				interfaceId, buffer, length, 5000);
		if (result <= 0)
		{
			Log.e(TAG, "get hid descriptor failed");
			return false;
		}
		logReport(buffer,result);
		// The parser and its listener are set up once and reused on later calls.
		if(reportParser == null)
		{
			reportParser = new HidReportParser();
			reportParser.setEventListener(reportListener);
		}
		Log.d(TAG, "begin parse report");
		return reportParser.init(this, buffer, result);
	}

	/**
	 * Byte 5 gives the count of class descriptors, listed from byte 6 as 3-byte entries of a type
	 * and a little-endian length. Returns the length of the first 0x22 entry, 0 if there is none,
	 * and -1 for fewer than 9 bytes.
	 */
	private int parseReportSize(byte[] buffer, int len)
	{
		int length = 0;
		if(len < 9)
		{
			Log.e(TAG, "Hid descriptor buffer invalid");
			return -1;
		}
		Log.d(TAG, "length : "+ buffer[0]);
		Log.d(TAG, "descriptor type : "+ Integer.toHexString(buffer[1]));
		Log.d(TAG, "bc,HID : "+ Integer.toHexString(buffer[2])+Integer.toHexString(buffer[3]));
		Log.d(TAG, "bCountrycode : "+ buffer[4]);
		int numbers = buffer[5];
		Log.d(TAG, "bNumberDescriptor : "+ numbers);

		for(int i = 0,j=6;i < numbers && j < len;i++,j+=3)
		{
			Log.d(TAG, "bDescriptor type : "+ buffer[j]);
			Log.d(TAG, "descriptor length : "+  ((0xff & buffer[j + 1]) | ((0xff00 & (buffer[j + 2] << 8)))&0xffff));
			if(buffer[j] == 0x22)
			{
				// Masking stops sign extension: entry bytes 22 80 00 give 128, not -128.
				length = (0xff & buffer[j + 1]) | ((0xff00 & (buffer[j + 2] << 8)));
				break;
			}
		}
		return length;
	}

}
