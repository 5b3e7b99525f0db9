/*
 * Reads and writes long values in the private "BlueToothSdkConfig" SharedPreferences file. The
 * handle is shared through one static field.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置工具类
 */
public final class ConfigPrefs {

    /**
     * Opened lazily on first use and then reused, so the first Context passed in decides which
     * instance is held.
     */
    private static SharedPreferences prefs;

    private static void initPrefs(Context ctx) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences("BlueToothSdkConfig", Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存长整型参数
     *
     * @param ctx
     * @param name
     * @param value
     */
    public static void saveLong(Context ctx, String name, long value) {
        initPrefs(ctx);
        // commit() writes synchronously on the calling thread.
        prefs.edit().putLong(name, value).commit();
    }

    /**
     * 获取长整型参数
     *
     * @param ctx
     * @param name
     * @return
     */
    public static long getLong(Context ctx, String name) {
        initPrefs(ctx);
        // Returns 0 when the name has never been saved.
        return prefs.getLong(name, 0);
    }

}
