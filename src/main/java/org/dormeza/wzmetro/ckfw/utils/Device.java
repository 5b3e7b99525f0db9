/*
 * Gathers device facts: identity, build values and root status pass straight through from
 * DeviceInfo2, while the grey theme, the emulator check and the HarmonyOS check are done here with
 * platform APIs and reflection. The methods share no state and can be called in any order.
 */
package org.dormeza.wzmetro.ckfw.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import java.io.File;

import lorlelin.DeviceInfo2;

/**
 * Device identity and environment checks; the build values and root check come from
 * lorlelin.DeviceInfo2.
 */
public class Device {

    public static String getId(Context context) {
        return DeviceInfo2.getAndroidId(context);
    }

    public static String getBrand() {
        return DeviceInfo2.getBrand();
    }

    public static String getManufacturer() {
        return DeviceInfo2.getManufacturer();
    }

    public static String getModel() {
        return DeviceInfo2.getModel();
    }

    public static boolean isRooted() {
        return DeviceInfo2.isRooted();
    }

    /**
     * Draws the view and its children in grey (mourning-day theme).
     */
    public static void setViewGrayTheme(View view) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 keeps only brightness, so every colour turns grey.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A hardware layer draws the whole view subtree through the paint's filter, children
        // included.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * True only on clear signs of an emulator: its build values or the files of its qemu pipes.
     */
    public static boolean isEmulatorAbsoluly() {
        // The string checks on Build values run first; the file checks below run only when none of
        // them match.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_gphone") || Build.PRODUCT.equals("sdk")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
            return true;
        }
        // Any one of these paths existing is enough to count as an emulator.
        String[] files = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace", "/system/bin/qemu-props"};
        for (String file : files) {
            if (new File(file).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called as a static method; reflection ignores the receiver argument
            // for static methods.
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (Throwable e) {
            return false;
        }
    }
}
