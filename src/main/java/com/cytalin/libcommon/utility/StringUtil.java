/*
 * Boolean checks on string content: ASCII-only text, letter case, digits, and characters other
 * than letters, digits or spaces.
 */
package com.cytalin.libcommon.utility;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * <p>String helper functions.
 */
public class StringUtil {
    private static CharsetEncoder asciiEncoder =
            Charset.forName("US-ASCII").newEncoder();

    /**
     * Synchronized because a CharsetEncoder keeps internal state and this one is shared through a
     * static field.
     */
    public static synchronized boolean isPureAscii(String input) {
        return asciiEncoder.canEncode(input);
    }

    public static boolean hasUppercase(String input) {
      return !input.equals(input.toLowerCase());
    }

    public static boolean hasLowercase(String input) {
      return !input.equals(input.toUpperCase());
    }

    public static boolean hasSpecialChar(String input) {
      // Anything outside letters, digits and space counts as special, so "a_b" gives true and ""
      // gives false.
      return !input.matches("[A-Za-z0-9 ]*");
    }

    public static boolean hasDigit(String input) {
      return input.matches(".*\\d+.*");
    }

    public static boolean isEmpty(String input) {
        return input == null ||input.isEmpty();
    }
}
