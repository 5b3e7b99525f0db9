/*
 * Groups integer status codes for scanning and results; FAIL is 1 and SUECCESS is 2 in both
 * groups.
 */
package com.obvenix.ezxing.conts;

/**
 * Summary：常量
 */
public class Conts {

    public static class Scan {

        /**
         * 处理失败
         */
        public static final int FAIL = 1;

        /**
         * 处理成功
         */
        public static final int SUECCESS = 2;
    }

    /**
     * Adds PREVIEW as 0, so result codes run from 0 to 2.
     */
    public static class Result {
        /**
         * 预览
         */
        public static final int PREVIEW = 0;

        /**
         * 处理失败
         */
        public static final int FAIL = 1;

        /**
         * 处理成功
         */
        public static final int SUECCESS = 2;
    }

}
