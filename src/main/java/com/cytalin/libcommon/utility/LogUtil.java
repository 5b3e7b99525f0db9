/*
 * Thin gate over android.util.Log: each method compares the public, mutable MIN_LOG_LEVEL with its
 * own level and drops the message when its level is lower.
 */
package com.cytalin.libcommon.utility;

import android.util.Log;

/**
 * Logging for the SDK. Messages below MIN_LOG_LEVEL (1 debug, 2 info, 3 warn, 4 error, 5 wtf)
 * are dropped; LivenessDetector.setDebugMode sets it to 1 or 3.
 */
public class LogUtil {

    /**
     * The default of 3 lets warnings, errors and wtf through.
     */
    public static int MIN_LOG_LEVEL = 3;

    public static void d(String tag, String msg) {
        if (MIN_LOG_LEVEL <= 1) {
            // String.valueOf logs a null message as the text null instead of failing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (MIN_LOG_LEVEL <= 2) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (MIN_LOG_LEVEL <= 3) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (MIN_LOG_LEVEL <= 4) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (MIN_LOG_LEVEL <= 4) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * Not gated: logged whatever MIN_LOG_LEVEL is.
     */
    public static void wtf(String tag, String msg) {
        Log.wtf(tag, String.valueOf(msg));
    }
}
