/*
 * Holds a decode's raw text and handling time as public mutable strings.
 */
package com.obvenix.ezxing.decode;

public class DecodeResult {

    /**
     * 处理时间
     */
    public String handingTime;

    /**
     * 原始结果
     */
    public String rawResult;
}
