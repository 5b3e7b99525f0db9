/*
 * Passes the application to the toast helper and then sets the flag that isInitialization reports;
 * nothing shown here resets it.
 */
package com.android.common.common;

import android.app.Application;

import com.android.common.utils.ToastUtil;

/**
 * Common 库的初始化入口; 其他模块通过 com.android.data.common.Reflex 按名字查询是否已初始化
 */
public class Common {

    private static boolean sInitialization;

    public static void init(Application application) {
        ToastUtil.init(application);
        sInitialization = true;
    }

    public static boolean isInitialization() {
        return sInitialization;
    }
}
