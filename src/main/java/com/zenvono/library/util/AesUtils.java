/*
 * Symmetric AES/CBC/PKCS5Padding helpers that share one key scheme. The seed is stretched or cut
 * to an AES key length by padKey. encrypt returns upper-case hex ciphertext, and decrypt parses
 * that hex back before deciphering. Any exception, checked or not, reaches the caller unwrapped
 * through rethrow.
 */
package com.zenvono.library.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    public static String encrypt(String seed, String cleartext) {
        try {
            // The padded key is 16, 24 or 32 characters long, which matches the AES-128/192/256
            // key sizes when the seed is single-byte text.
            byte[] rawKey = padKey(seed, "0").getBytes();
            byte[] result = cleartext.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a new zeroed array of the cipher block size (16 bytes for AES), so decrypt
            // rebuilds the same IV without it being stored or sent.
            byte[] iv = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(result);
            return toHexString(encrypted);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static String decrypt(String seed, String encrypted) {
        try {
            byte[] rawKey = padKey(seed, "0").getBytes();
            // Two hex characters make one byte. An odd trailing character is ignored.
            byte[] enc = new byte[encrypted.length() / 2];

            for (int i = 0; i < enc.length; ++i) {
                int offset = i * 2;
                // Parsing "FF" gives 255, and byteValue narrows it to -1 (0xFF).
                enc[i] = Integer.valueOf(encrypted.substring(offset, offset + 2), 16).byteValue();
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] result = cipher.doFinal(enc);
            return new String(result, "utf-8");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static String padKey(String key, String padStr) {
        int ps;
        StringBuffer buf;
        // Picks the smallest AES key length that can hold the key. Example: "abc" gets target 16
        // and becomes "abc0000000000000". A 20-character key becomes 24 characters, and a
        // 40-character key is cut to 32.
        int target = key.length() <= 16 ? 16 : (key.length() <= 24 ? 24 : 32);
        if (key.length() > target) {
            key = key.substring(0, target);
        }
        for (ps = key.length(); ps < target; ps = key.length()) {
            buf = new StringBuffer();
            buf.append(key).append(padStr);
            key = buf.toString();
        }

        return key;
    }

    private static String toHexString(byte[] buf) {
        if (buf == null) {
            return "";
        } else {
            StringBuffer result = new StringBuffer(2 * buf.length);

            for (int i = 0; i < buf.length; ++i) {
                byte value = buf[i];
                // The shift sign-extends negative bytes, but the & 15 mask keeps only the high
                // nibble. A byte of -1 therefore gives "FF".
                result.append("0123456789ABCDEF".charAt(value >> 4 & 15)).append("0123456789ABCDEF".charAt(value & 15));
            }

            return result.toString();
        }
    }

    // 原样抛出异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declaring RuntimeException as the return type lets callers write throw rethrow(e), so
        // the compiler sees the path end. The erased cast lets checked exceptions pass without a
        // throws clause.
        throw (T) thrown;
    }
}
