/*
 * Wraps android.util.Base64: decoding accepts line breaks in the input, while encoding writes a
 * single line with no trailing newline.
 */
package org.dormeza.wzmetro.ckfw.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (no line breaks) between text and bytes.
 */
public class Base64 {

    public static String decode(String data, String charset) {
        // Charset.forName throws for an unknown charset name, and malformed Base64 makes the
        // decoder throw IllegalArgumentException.
        return new String(android.util.Base64.decode(data, android.util.Base64.DEFAULT), Charset.forName(charset));
    }

    public static String encodeToString(String data) {
        return encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
