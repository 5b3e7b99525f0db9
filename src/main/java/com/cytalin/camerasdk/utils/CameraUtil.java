package com.cytalin.camerasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

public class CameraUtil {

    /**
     * Application context of the running PhotoModule; set by PhotoModule.init, cleared by the app.
     */
    public static Context sContext;

    /**
     * The size whose width/height ratio is closest to targetRatio, the larger one on a tie; null
     * for an empty list.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, double targetRatio) {
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Degrees to pass to Camera.setDisplayOrientation so the preview stands upright on screen.
     */
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
