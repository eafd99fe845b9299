package com.fendaro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeOp {

    /**
     * Parses in the default time zone; null when the text does not match the pattern.
     */
    public static Date stringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Reformats a date string without changing its time zone. The input is read with English
     * names (server text such as "PM"), the output uses the default locale. Returns the input
     * unchanged when it does not match inPattern.
     */
    public static String oneFormatToAnother(String date, String inPattern, String outPattern) {
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.US).parse(date);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Reads the date as UTC and writes it in the default time zone, both with pattern. Returns
     * the input unchanged when it does not match.
     */
    public static String utcToLocal(String date, String pattern) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.getDefault());
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsed = utc.parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }
}
