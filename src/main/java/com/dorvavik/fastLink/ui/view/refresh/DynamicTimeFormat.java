/*
 * Formats a date at one of four precisions, chosen by how far it is from now, then puts the result
 * into the format string given to the constructor.
 */
package com.dorvavik.fastLink.ui.view.refresh;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 刷新头的更新时间：今天只显示时分，昨天显示"昨天"，今年显示月日，更早显示年月日，
 * 再套进给定的格式（如 "更新于 %s"）
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("HH:mm", Locale.CHINA);
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        // Replaces this object's own pattern on every call, so the constructor's pattern only
        // matters before the first format.
        applyPattern(pattern);
        StringBuffer time = super.format(date, new StringBuffer(), pos);
        // mFormat must hold one %s, which receives the formatted time.
        return toAppendTo.append(String.format(mFormat, time));
    }
}
