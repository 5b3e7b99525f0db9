/*
 * Hex and signature helpers. Bytes are converted to and from uppercase hex, and verifySign XORs
 * slices of a hex string with a zero-padded sign and compares the result against the sign's
 * prefix. The class also offers an API level check and a random alphanumeric string generator.
 */
package lorlelin;

import android.os.Build;
import android.text.TextUtils;

import java.util.Random;

public class HexUtils {

    public static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending; for example, byte -1
            // becomes 255 and yields "FF".
            int value = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(chars);
    }

    public static String xorHex(String hex1, String hex2) {
        byte[] buff1 = hexToBytes(hex1);
        byte[] buff2 = hexToBytes(hex2);
        // The loop runs over the length of the first buffer, so hex2 must decode to at least as
        // many bytes as hex1.
        for (int i = 0; i < buff1.length; i++) {
            buff1[i] ^= buff2[i];
        }
        return bytesToHex(buff1);
    }

    public static String leftPad(String str, int length) {
        return StringUtils.leftPad(str, length, "0");
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        } else {
            // Upper-casing lets lowercase input match the digit table, and an odd trailing
            // character is dropped; for example, "0a1" gives the single byte 0x0A.
            hex = hex.toUpperCase();
            int l = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] byteArray = new byte[l];
            for (int i = 0; i < l; i++) {
                int pos = i * 2;
                byteArray[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
            }
            return byteArray;
        }
    }

    public static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static boolean verifySign(String raw, String sign) {
        // The check passes only if one of the two 12-character windows of the data region, XORed
        // with the sign left-padded with zeros to 12 characters, equals the sign's first eight
        // characters followed by "00".
        if (TextUtils.isEmpty(sign)) return false;
        String sign_EF = StringUtils.concat(StringUtils.substring(sign, 0, 8), "00");
        String data = StringUtils.substring(raw, 18, 52);
        String s1 = xorHex(StringUtils.substring(data, 10, 22), leftPad(sign, 12));
        String s2 = xorHex(StringUtils.substring(data, 22, 34), leftPad(sign, 12));
        if (StringUtils.compare(s1, sign_EF) == 0) {
            return true;
        }
        if (StringUtils.compare(s2, sign_EF) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int j = random.nextInt(str.length());
            builder.append(str.charAt(j));
        }
        return builder.toString();
    }
}
