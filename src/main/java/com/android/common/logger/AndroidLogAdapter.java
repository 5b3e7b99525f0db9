/*
 * Writes each message to Logcat at the given priority under one fixed tag.
 */
package com.android.common.logger;

import android.util.Log;

/**
 * 输出到 Logcat 的日志适配器
 */
public class AndroidLogAdapter {

    private static final String TAG = "Logger";

    public void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }
}
