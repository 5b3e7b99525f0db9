/*
 * Static string helper; trim strips every character up to U+0020.
 */
package com.obneto.iafc.melteren.Util;

public class StringUtil {

    /**
     * null、空串或只含空白时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
