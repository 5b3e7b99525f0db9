/*
 * Static helpers for ride-code content: left padding, trimming, UTF-8 Base64 text encoding, and
 * drawing a string as a square black-and-white QR bitmap. The two encode overloads differ by
 * result type. The one-argument form returns text, and the two-argument form hands off to
 * createBitmap. No state is kept between calls.
 */
package app.sdk.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 乘车码内容处理与二维码图片生成
 */
public class QrCodeBitmapEncoder {

    /**
     * 左侧补齐到指定长度
     */
    public static String padCode(String code, int length, String pad) {
        // A null code counts as empty, so padCode(null, 3, "0") gives "000".
        StringBuilder sb = new StringBuilder(code == null ? "" : code);
        while (sb.length() < length) {
            // Each pass prepends the whole pad string, so a longer pad can overshoot the length:
            // padCode("7", 4, "00") goes "7" → "007" → "00007".
            sb.insert(0, pad);
        }
        return sb.toString();
    }

    public static String formatCardCode(String cardCode) {
        // Only leading and trailing whitespace is removed; a null cardCode throws
        // NullPointerException.
        return cardCode.trim();
    }

    /**
     * 授权信息 Base64 编码后上送
     */
    public static String encode(String content) {
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static Bitmap encode(String content, int size) {
        return createBitmap(content, size);
    }

    /**
     * 生成 size x size 的黑白二维码，内容为空或编码失败时返回 null
     */
    public static Bitmap createBitmap(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        // A margin of 1 leaves a one-module quiet zone around the symbol.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The pixels are stored row by row, so for size 200 the module at x=3, y=2 lands at
            // index 2*200+3 = 403.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // A WriterException also ends in null, the same as empty content, so callers need only
            // one null check.
            e.printStackTrace();
            return null;
        }
    }
}
