/*
 * Counts how many of six emulator indicators appear in system properties and compares that count
 * with the caller's threshold; each indicator adds one point. Properties are read through
 * reflection on android.os.SystemProperties, and getSingleInstance hands out one shared instance.
 */
package com.cytalin.libcommon.security;

import android.content.Context;

import com.cytalin.libcommon.utility.LogUtil;

import java.lang.reflect.Method;

/**
 * Scores system properties that emulators set; a score reaching the caller's threshold counts as
 * an emulator.
 */
public class EmulatorCheckUtil {

    private static final String TAG = EmulatorCheckUtil.class.getSimpleName();

    private static EmulatorCheckUtil sInstance;

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized EmulatorCheckUtil getSingleInstance() {
        if (sInstance == null) {
            sInstance = new EmulatorCheckUtil();
        }
        return sInstance;
    }

    public boolean readSysProperty(Context context, int threshold) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        // The score ranges from 0 to 6, so a threshold of 0 or less always yields true and one
        // above 6 never does. Example: ro.kernel.qemu = 1 and ro.hardware = ranchu give 2, which
        // meets a threshold of 2.
        int score = 0;
        if ("1".equals(getProperty("ro.kernel.qemu"))) {
            score++;
        }
        if (contains(getProperty("ro.hardware"), "goldfish", "ranchu", "vbox", "nox", "ttvm")) {
            score++;
        }
        if (contains(getProperty("ro.product.model"), "sdk", "emulator", "android sdk built for")) {
            score++;
        }
        if (contains(getProperty("ro.product.manufacturer"), "genymotion", "unknown")) {
            score++;
        }
        if (contains(getProperty("ro.build.flavor"), "vbox", "sdk_gphone", "sdk_x86")) {
            score++;
        }
        if (contains(getProperty("ro.build.fingerprint"), "generic", "vbox")) {
            score++;
        }
        LogUtil.d(TAG, "emulator score: " + score + ", threshold: " + threshold);
        return score >= threshold;
    }

    private static boolean contains(String value, String... marks) {
        if (value == null) {
            return false;
        }
        // Lowercasing makes the match case-insensitive; every mark is written in lowercase so it
        // can match.
        String lower = value.toLowerCase();
        for (String mark : marks) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reflection failures propagate out of readSysProperty as exceptions rather than lowering the
     * score.
     */
    private static String getProperty(String key) throws Exception {
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        Method get = clazz.getMethod("get", String.class);
        return (String) get.invoke(null, key);
    }
}
