/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and whole seconds since the epoch, using the
 * default time zone of SimpleDateFormat.
 */
package com.pelvovo.qrcodesdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static long currentTimeSeconds() {
        // Formats the current time and parses it back, which drops the milliseconds.
        return parseTimeSeconds(currentTimeString());
    }

    public static String currentTimeString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new Date());
    }

    public static long parseTimeSeconds(String time) {
        long min;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Keeps the first ten digits of the millisecond value, e.g. 1234567890123 gives
            // 1234567890.
            min = Long.parseLong(String.valueOf(formatter.parse(time).getTime()).substring(0, 10));
        } catch (ParseException ex) {
            throw TimeUtil.<RuntimeException>sneakyThrow(ex);
        }
        return min;
    }

    // 不声明地重新抛出受检异常，调用方可直接捕获 ParseException
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original ParseException propagates as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
