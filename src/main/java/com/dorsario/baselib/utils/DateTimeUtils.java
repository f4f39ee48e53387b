/*
 * Formats epoch milliseconds with fixed patterns in the device's default time zone.
 */
package com.dorsario.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * "yyyyMMdd_HHmmss", also usable as a file name.
     */
    public static String formatDefault(long millis) {
        return format("yyyyMMdd_HHmmss", millis);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTimeNoSecond(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. For
        // example, formatDate(0) in a UTC zone gives "1970-01-01".
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
