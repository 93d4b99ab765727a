package com.lanrolix.happyschoolparent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Weekday labels, Sunday first as Calendar counts; the schedule's day popup shows the same
     * texts.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The date part of the request signature.
     */
    public static String getSignDate(Date date) {
        // A new formatter per call because SimpleDateFormat is not thread-safe; the device time
        // zone decides the date.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    public static String getDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static Date parseDate(String text, String pattern) {
        // Text that does not match pattern gives null.
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The weekday label of a time given in milliseconds as text.
     */
    public static String getWeek(String millis) {
        Calendar calendar = Calendar.getInstance();
        // millis must be decimal digits, or Long.parseLong throws NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(millis));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 indexes WEEKS.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
