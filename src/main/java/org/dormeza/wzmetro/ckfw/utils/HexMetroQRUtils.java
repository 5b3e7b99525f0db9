package org.dormeza.wzmetro.ckfw.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Ride codes of the transport card: a code given as hex is encoded as its raw bytes (byte mode),
 * any other text as UTF-8; the logo goes over the centre.
 */
public class HexMetroQRUtils {

    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        String text = content;
        if (content.length() % 2 == 0 && content.matches("[0-9A-Fa-f]+")) {
            byte[] bytes = new byte[content.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
            }
            text = new String(bytes, StandardCharsets.ISO_8859_1);
            hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        } else {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        Bitmap code = QrCodeUtils.toBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints));
        return QrCodeUtils.addLogo(code, logo);
    }
}
