/*
 * Turns a hex string into a QR code image and returns it as JPEG bytes. The hex is first decoded
 * to raw bytes. Those bytes are encoded by ZXing at 450x450 with high error correction and no
 * margin, then painted into an ARGB bitmap. An optional logo is drawn at the center at one fifth
 * of the width. Empty input or an encoding or IO failure returns null.
 */
package com.zenvono.library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 生成二维码工具类
 */
public final class QrCodeUtils2 {

    /**
     * 生成二维码
     *
     * @param buildString  二维码信息字符串
     * @param centerBitmap 中间图
     * @return 通过ZXing生成的二维码图片
     */
    public static byte[] createQrCode(String buildString, Bitmap centerBitmap) {
        try {
            if (TextUtils.isEmpty(buildString)) {
                return null;
            }
            int width = 450;
            int height = 450;
            // Decoding then re-reading as ISO-8859-1 maps each byte 0-255 to exactly one char. The
            // QR payload therefore carries the original bytes; for example, "41FF" becomes 'A' and
            // 'ÿ'.
            byte[] ymcBytes = HexUtils.hexToBytes(buildString);
            buildString = new String(ymcBytes, "ISO-8859-1");
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            // Level H tolerates the most module damage, which leaves room for the logo covering
            // the center.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0); // default is 4
            // QRCodeWriter scales the modules to fill the requested 450x450 size, and the margin
            // is set to 0.
            BitMatrix matrix = new QRCodeWriter().encode(buildString, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];// 通过像素数组生成bitmap
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Opaque black for set modules and opaque white for the rest. Index y *
                        // width + x is row-major, matching the stride passed to setPixels.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            Bitmap scanBit = bitmap;
            if (centerBitmap != null) {
                scanBit = overlapAndCombineBitmap(bitmap, centerBitmap);
            }
            if (scanBit != null) {
                ByteArrayOutputStream qrBaos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality. The bitmap is recycled only after its
                // bytes are copied out.
                scanBit.compress(Bitmap.CompressFormat.JPEG, 100, qrBaos);
                byte[] byteArray = qrBaos.toByteArray();
                if (!scanBit.isRecycled()) {
                    scanBit.recycle();
                }
                qrBaos.close();
                return byteArray;
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 在二维码图片中间放置logo
     * @param bitmap 二维码图片
     * @param logoBitmap logo图片
     * @return 合成后的图片，失败时为null
     */
    private static Bitmap overlapAndCombineBitmap(Bitmap bitmap, Bitmap logoBitmap){
        if (null == bitmap){
            return null;
        }
        if (null == logoBitmap){
            return bitmap;
        }
        int origineWidth = bitmap.getWidth();
        int origineHeight = bitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (origineWidth == 0 || origineHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }
        //显示logo的宽度为二维码的1/5
        float ratio = (float)origineWidth / 5 / logoWidth;

        // Draws into a new bitmap, so the QR bitmap passed in is not changed.
        Bitmap scanBitmap = Bitmap.createBitmap(origineWidth, origineHeight, Bitmap.Config.ARGB_8888);
        try {
            final Canvas canvas = new Canvas(scanBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scales around the center, so the logo drawn centered in unscaled coordinates stays
            // centered. With ratio 0.5, x 135..315 maps to 180..270.
            canvas.scale(ratio, ratio, origineWidth / 2, origineHeight / 2);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(logoBitmap, (origineWidth - logoWidth) / 2, (origineHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error returns null, and createQrCode then returns null too.
            scanBitmap = null;
            e.getStackTrace();
        }
        return scanBitmap;
    }
}
