/*
 * Turns epoch timestamps into display strings, each method applying one fixed pattern through
 * Android's DateFormat in the device's time zone, plus a compact stamp for the current moment.
 */
package com.dorvavik.fastLink.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String format(long time){
        return DateFormat.format("yyyy-MM-dd kk:mm", time).toString();
    }
    public static String formatHourAndMinute(long time){
        return DateFormat.format("kk:mm", time).toString();
    }
    public static String formatYearAndMonth(long time){
        return DateFormat.format("yyyy-MM", time).toString();
    }
    public static String formatMonthAndDay(long time){
        return DateFormat.format("MM月dd日", time).toString();
    }
    public static String formatYearAndDay(long time){
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }
    public static String formatDay(long time){
        return DateFormat.format("MM.dd kk:mm", time).toString();
    }

    public static String format(int time){
        // Takes seconds, not milliseconds; the cast comes before the multiply, so 1,700,000,000 s
        // becomes 1,700,000,000,000 ms instead of overflowing int.
        long ltime = (long)time*1000L;
        return DateFormat.format("yyyy-MM-dd kk:mm", ltime).toString();
    }
    public static String formatLog(long time){
        return DateFormat.format("yyyy-MM-dd kk:mm.sss", time).toString();
    }
    public static String formatToHMS(long time){
        try {

            return DateFormat.format("HH:mm:ss", time).toString();
        } catch (Exception e) {
        }
        // Reached only when formatting throws, so callers get an empty string rather than an
        // exception.
        return "";
    }

    public static final String getCurrentDateStamp(){
        Date date = new Date();
        // Fourteen digits from year down to second, so stamps sort as text in time order; a new
        // formatter per call means no instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

}
