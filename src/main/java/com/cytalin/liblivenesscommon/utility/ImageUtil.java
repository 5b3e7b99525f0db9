/*
 * Image conversion helpers. Rotation, Bitmap-to-JPEG and BGR-to-JPEG conversion forward to the
 * libcommon ImageUtil. getSubBitmap crops a Bitmap from its top-left corner.
 * convertARGBDataToJpegByteArray first builds an ARGB_8888 Bitmap from a packed pixel array, then
 * encodes it through convertBitmapToJPEGByteArray.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Bitmap;

import com.cytalin.libcommon.utility.LogUtil;

import java.io.IOException;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    public static Bitmap getRotateBitmap(Bitmap bitmap, float rotateDegree) {
        return com.cytalin.libcommon.utility.ImageUtil.getRotateBitmap(bitmap, rotateDegree);
    }

    /**
     * Convert a Bitmap object to a JPEG byte array. The JPEG quality can be
     * assigned.
     *
     * @param bitmap Bitmap
     * @param quality jpeg quality, from 0 to 100, the higher the better
     * @return byte[]
     * @throws IOException
     */
    public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap, int quality) throws IOException {
        return com.cytalin.libcommon.utility.ImageUtil.convertBitmapToJPEGByteArray(bitmap, quality);
    }

    public static byte[] BGR2JPG(byte[] rgbData, int cameraPreviewFrameWidth, int cameraPreviewFrameHeight,
                                 int quality) {
        return com.cytalin.libcommon.utility.ImageUtil.BGR2JPG(rgbData, cameraPreviewFrameWidth, cameraPreviewFrameHeight, quality);
    }

    /**
     * 获取图片的子图片
     *
     * @param bitmap 被截取图片
     * @param subWidth 需要的子图宽，如果被截取图宽小于此值，就不截了
     * @param subHeight 需要的子图高，如果被截取图高小于此值，就不截了
     * @return 截取的子图
     */
    public static Bitmap getSubBitmap(Bitmap bitmap, int subWidth, int subHeight) {
        // The crop starts at (0,0), and each side is clamped to the source size. A 640x480 bitmap
        // asked for 300x400 gives 300x400; asked for 800x400 it gives 640x400. Bitmap.createBitmap
        // throws IllegalArgumentException if a requested side is zero or negative.
        return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                Math.min(bitmap.getWidth(), subWidth),
                Math.min(bitmap.getHeight(), subHeight)
        );
    }

    public static byte[] convertARGBDataToJpegByteArray(int[] argbData,
                                                        int argbFrameWidth, int argbFrameHeight, int quality) {
        LogUtil.d(TAG, "convertARGBDataToJpegByteArray: width: " + argbFrameWidth +
                ", height: " + argbFrameHeight + " , argb raw data: " + argbData);
        byte[] bJpegByteArray = null;
        // The method returns null when the array is null or either size is not positive. It
        // returns an empty array when encoding throws IOException, so callers can tell bad input
        // from a failed encoding.
        if (argbData != null && argbFrameWidth > 0 && argbFrameHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(argbFrameWidth, argbFrameHeight, Bitmap.Config.ARGB_8888);
            // setPixels reads width*height ints, using the width as the row stride. A 640x480
            // frame needs at least 307200 entries, or setPixels throws.
            bitmap.setPixels(argbData, 0, argbFrameWidth, 0, 0, argbFrameWidth, argbFrameHeight);
            bJpegByteArray = new byte[0];
            try {
                bJpegByteArray = convertBitmapToJPEGByteArray(bitmap, quality);
            } catch (IOException e) {
                LogUtil.e(TAG, "bitmap 转换为 jpeg失败， " + e.getLocalizedMessage());
            }
        }
        return bJpegByteArray;
    }
}
