/*
 * Integer codes for a liveness session's state, from not started (0) through pass, fail, timeout,
 * undecided and a color comparison failure.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * 一个session的状态
 */
public class LivenessSessionState {
    //超时
    public static final int SESSION_TIMEOUT = 4;
    //无法判断
    public static final int SESSION_NOT_SURE = 1;
    //一个session未开始
    public static final int SESSION_NOT_START = 0;
    // 炫彩比对失败
    public static final int SESSION_COLOR_DIFF_FAIL = 5;
    //失败
    public static final int SESSION_FAIL = 3;
    public static final int SESSION_PASS = 2;
}
