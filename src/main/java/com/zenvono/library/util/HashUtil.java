/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and passes the 32-byte digest to HexUtils for
 * text encoding.
 */
package com.zenvono.library.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description 哈希工具类
 */
public final class HashUtil {
    /**
     * 计算字符串的SHA-256摘要，返回大写hex
     */
    public static String hash(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // String.valueOf turns null into "null", so a null input hashes like that four-letter
            // string.
            return HexUtils.bytesToHex(digest.digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
