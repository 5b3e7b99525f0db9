/*
 * Android bitmap helpers that rotate a Bitmap and encode either a Bitmap or a raw BGR byte buffer
 * as JPEG bytes in memory.
 */
package com.cytalin.libcommon.utility;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {
  private static final String TAG = ImageUtil.class.getSimpleName();

  public static Bitmap getRotateBitmap(final Bitmap b, final float rotateDegree) {
    final Matrix matrix = new Matrix();
    matrix.postRotate(rotateDegree);
    // Returns a new bitmap sized to the rotated bounds. Passing false disables filtering, so
    // pixels are sampled without smoothing.
    return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
  }

  public static byte[] convertBitmapToJPEGByteArray(Bitmap bitmap ,int quality) throws IOException {
    byte[] byteArray;
    try(ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
      byteArray = stream.toByteArray();
    }
    return byteArray;
  }

  /**
   * bgrBytes must hold at least width*height*3 bytes, packed row by row with no padding, three
   * bytes per pixel in blue, green, red order.
   */
  public static byte[] BGR2JPG(byte[] bgrBytes, int width, int height, int quality) {
    int[] rgb = new int[width * height];
    for (int i = 0; i < width * height; i++) {
      // Pixel i starts at byte 3*i, so pixel 2 reads bytes 6, 7 and 8. Masking with 0xFF turns
      // Java's signed bytes into values from 0 to 255, and Color.rgb adds full opacity.
      int b = bgrBytes[3*i+ 0] & 0xFF;
      int g = bgrBytes[3*i+ 1] & 0xFF;
      int r = bgrBytes[3*i+ 2] & 0xFF;
      rgb[i] = Color.rgb(r, g, b);
    }
    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bmp.setPixels(rgb, 0, width, 0, 0, width, height);
    try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        return outputStream.toByteArray();
    } catch(IOException ex) {
      // ByteArrayOutputStream does no real I/O when closed, so an IOException here is treated as
      // impossible.
      throw new AssertionError(ex);
    }
  }
}
