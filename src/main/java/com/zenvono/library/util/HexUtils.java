/*
 * Conversions between bytes and text forms (hex, binary, one char per byte), plus a seconds
 * timestamp shifted by eight hours. Every hex output uses upper-case digits.
 */
package com.zenvono.library.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * HEX格式的工具
 */

public final class HexUtils {
    /**
     * 将byte转为16进制的字符串
     *
     * @param bytes b字节数组
     * @return 16进制表示
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two characters.
        StringBuilder sb = new StringBuilder(bytes.length << 1);

        for (byte b : bytes) {
            // Example: 0xA5 gives "A" from the high nibble and "5" from the low nibble. Sign
            // extension from the shift is removed by the mask.
            sb.append("0123456789ABCDEF".charAt(b >> 4 & 0x0f));
            sb.append("0123456789ABCDEF".charAt(b & 0x0f));
        }
        return sb.toString();
    }


    /**
     * 取第一个byte的低4位和第二个byte，变成3个16进制的字符
     *
     * @param bytes 至少两个字节
     * @return 3个16进制字符
     */
    public static String toHexTriplet(byte[] bytes) {
        StringBuilder sb = new StringBuilder(3);
        // Example: {0x12, 0x34} gives "234". Fewer than two bytes throws
        // ArrayIndexOutOfBoundsException.
        sb.append("0123456789ABCDEF".charAt(bytes[0] & 0x0f));
        sb.append("0123456789ABCDEF".charAt(bytes[1] >> 4 & 0x0f));
        sb.append("0123456789ABCDEF".charAt(bytes[1] & 0x0f));

        return sb.toString();
    }

    /**
     * 将两个ASCII字符合成一个byte，如："EF"-->[0xEF],
     */
    public static byte[] hexToBytes(String src) {
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            // Lower-case input works because of toUpperCase. A character outside 0-9/A-F gives
            // indexOf -1, which sets extra bits; for example, an invalid low digit makes the byte
            // 0xFF.
            byte high = (byte) ("0123456789ABCDEF".indexOf(Character.toUpperCase(src.charAt(2 * i))) << 4);
            byte low = (byte) ("0123456789ABCDEF".indexOf(Character.toUpperCase(src.charAt(2 * i + 1))));
            ret[i] = (byte) (high | low);
        }
        return ret;
    }

    public static String intToHex(int n) {
        String a = Integer.toHexString(n);
        // Pads to whole bytes. Example: 10 gives "a", then "0A"; 255 gives "FF". A negative n
        // gives eight digits, such as "FFFFFFFF".
        if (a.length() % 2 != 0) {
            a = "0" + a;
        }
        return a.toUpperCase();
    }

    public static String bytesToBinary(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Adding 0x100 forces nine binary digits, and substring(1) drops the leading 1.
            // Example: 5 gives "00000101".
            sb.append(Integer.toBinaryString((aByte & 0xFF) + 0x100).substring(1));//转为二进制
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] messageBody) {
        StringBuffer msg = new StringBuffer("");
        for (byte aMessageBody : messageBody) {
            // A negative byte is sign-extended to a char, so -1 becomes U+FFFF, not U+00FF.
            msg.append((char) aMessageBody); //转为char字节
        }
        return msg.toString();
    }

    /**
     * @return int类型当前时间戳
     */
    public static int currentTimeSeconds() {
        // Adds 8 hours (28,800,000 ms) to epoch milliseconds before converting to seconds. The
        // Locale has no effect on getTimeInMillis.
        return (int) ((Calendar.getInstance(Locale.CHINA).getTimeInMillis() + (8 * 60 * 60 * 1000)) / 1000);
    }
}
