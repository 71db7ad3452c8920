/*
 * Returns the hardware address bytes of one network interface: eth0 when the API level is exactly
 * KitKat, wlan0 otherwise. defaultMac is returned when no interface matches, the address is null,
 * or an exception is caught.
 */
package com.dorvavik.util;

import android.os.Build;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddress {

    public static byte[] getMacAddress() {
        byte[] defaultMac = {0x00,0x00,0x00,0x00,0x00,0x00};

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    if (!nif.getName().equalsIgnoreCase("eth0")) continue;
                }else {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    Log.d("Fizz","getMac fail");
                    return defaultMac;
                }

                StringBuilder address = new StringBuilder();
                for (byte b : macBytes) {
                    // The formatted string, with a trailing colon, is only used for the log line.
                    address.append(String.format("%02X:",b));
                }
                Log.d("Fizz", "getMac: "+address);
                // The first matching interface wins and the loop stops.
                defaultMac = macBytes;
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultMac;

    }
}
