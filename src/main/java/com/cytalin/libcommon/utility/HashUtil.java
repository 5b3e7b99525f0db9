/*
 * Computes SHA-256 and MD5 digests of byte arrays and files, and turns digests into lowercase hex
 * text. The file methods stream content through an 8 KB buffer into a MessageDigest, so the whole
 * file is never held in memory. encodeHashCode produces the hex output for the MD5 helpers, while
 * calculateSha256 returns raw bytes. When MD5 cannot be computed, the failure is logged and
 * rethrown as the nested Md5EncodingException.
 */
package com.cytalin.libcommon.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * <p>Hash functions</p>
 */
public class HashUtil {
    public static String encodeHashCode(byte[] hash) {
        StringBuffer hexString = new StringBuffer();

        for (byte aHash : hash) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff" rather than a
            // sign-extended value; %02x pads small values, so 10 becomes "0a" and each byte gives
            // exactly two characters.
            hexString.append(String.format("%02x", 0xFF & aHash));
        }
        return hexString.toString();
    }

    public static class SHA256 {
        private static final String TAG = "SHA256";
        private static final String SHA256_ALGO_NAME = "SHA-256";
        private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

        public static byte[] calculateSha256(File file)
                throws NoSuchAlgorithmException, IOException {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            MessageDigest digest = MessageDigest.getInstance(SHA256_ALGO_NAME);
            try (InputStream is = new FileInputStream(file);
                    DigestInputStream dis = new DigestInputStream(is, digest);) {
                // DigestInputStream feeds every byte it reads into digest as a side effect, so the
                // loop body has nothing to do; read returns -1 at end of file, which ends the
                // loop.
                while (dis.read(buffer) >= 0) {
                    // Do nothing
                }
            }
            // digest() completes the hash and resets the MessageDigest; the result is 32 raw
            // bytes, not hex text.
            return digest.digest();
        }
    }

    public static class MD5 {
        private static final String TAG = "MD5";
        private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

        public static String md5(byte[] b) throws Md5EncodingException {
            String hashCode = null;

            try {
                hashCode = HashUtil.encodeHashCode(
                        MessageDigest.getInstance("MD5").digest(b));
            } catch (Exception e) {
                LogUtil.e(TAG, "md5 encoding: ", e);
                throw new Md5EncodingException("Cannot generate MD5 hash string.");
            }

            return hashCode;
        }

        public static String apacheMd5(byte[] b) {
            // Uses commons-codec rather than MessageDigest directly; encodeHex emits lowercase
            // digits, so this gives the same string as md5 for the same input.
            return new String(Hex.encodeHex(DigestUtils.md5(b)));
        }

        public static String calculateMD5(File file) throws Md5EncodingException, IOException {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(TAG, "Exception while getting digest", e);
                throw new Md5EncodingException("Cannot get MD5 digest.");
            }

            String md5;
            try (InputStream is = new FileInputStream(file)) {
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int read = is.read(buffer);
                while (read > 0) {
                    // Only the first read bytes of the buffer are hashed, because the last chunk
                    // of a file usually fills it only partly.
                    digest.update(buffer, 0, read);
                    read = is.read(buffer);
                }
                byte[] hash = digest.digest();
                md5 = HashUtil.encodeHashCode(hash);
            }
            return md5;
        }

        public static class Md5EncodingException extends Exception {
            public Md5EncodingException() {
                super();
            }

            public Md5EncodingException(String s) {
                super(s);
            }
        }
    }
}
