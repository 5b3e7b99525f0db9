/*
 * Formats epoch milliseconds as text, either with a caller-given pattern and zone or as an ISO
 * 8601 UTC string, and parses that ISO form back to milliseconds.
 */
package com.cytalin.libcommon.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>Time utility</p>
 */
public class TimeUtil {

    /**
     * SimpleDateFormat is not thread-safe, which is why the two methods that use this shared
     * instance are synchronized.
     */
    private static final DateFormat ISO8601_IN_MILLI_SECONDS = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        // The pattern writes a literal Z, so the zone must be UTC for the text to be correct; 0 ms
        // formats as 1970-01-01T00:00:00.000Z.
        ISO8601_IN_MILLI_SECONDS.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String getFormatStringFromMilliSeconds(long milliseconds,
                                                         String formatString, TimeZone timezone) {
        // Creating a new formatter on each call avoids shared state and locking, at the cost of
        // parsing the pattern every time.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.US);
        sdf.setTimeZone(timezone);

        return sdf.format(new Date(milliseconds));
    }

    public static synchronized String getISO8601StringFromMilliSeconds(long milliseconds) {
        return ISO8601_IN_MILLI_SECONDS.format(new Date(milliseconds));
    }

    public static synchronized long getTimeForISO8601StringInMilliSeconds(String dateString)
            throws ParseException {
        Date d = ISO8601_IN_MILLI_SECONDS.parse(dateString);
        return d.getTime();
    }
}
