/*
 * Provides the byte chaining that CacheUtil applies to cached values. Separately, it computes an
 * uppercase hex SHA-1 fingerprint of the app's first signing certificate.
 */
package com.pelvovo.qrcodesdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtil {
    /**
     * Each output byte is the input byte XOR the previous output byte, starting from 18; e.g. {1,
     * 2} becomes {19, 17}. The passed array is changed in place and returned.
     */
    public static byte[] xorEncode(byte[] input) {
        if(input==null) return null;
        byte[] array = input;
        byte temp = 18;
        for (int i = 0, size = array.length; i < size; ++i) {
            array[i] = temp = (byte) (array[i] ^ temp);
        }
        return array;
    }

    /**
     * Reverses xorEncode in place: {19, 17} goes back to {1, 2}, since 17^19 = 2 and then 19^18 =
     * 1. Null and empty arrays are returned unchanged.
     */
    public static byte[] xorDecode(byte[] input) {
        if(input==null || input.length==0) return input;
        byte[] array = input;
        // Runs backwards so each byte is undone with the previous still-encoded byte.
        for (int i = array.length - 1; i > 0; --i) {
            array[i] ^= array[i - 1];
        }
        array[0] ^= 18;
        return array;
    }

    public static String getSignatureSha1(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first entry of signatures is fingerprinted.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate, giving 20 bytes and a 40-character
            // hex string.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = toHex(publicKey); // 转换成16进制字符串
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }


    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the last
            // two digits are kept; 10 gives "a", which is padded to "0a".
            String hex = Integer.toHexString((int) bytes[i]);
            int length = hex.length();
            if (length == 1) {
                hex = "0" + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            builder.append(hex.toUpperCase());
        }
        return builder.toString();
    }

}
