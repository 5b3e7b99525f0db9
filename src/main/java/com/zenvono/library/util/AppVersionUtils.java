/*
 * Reads the running app's own versionName from the package manager.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * @Description 应用版本工具类
 */
public final class AppVersionUtils {
    /**
     * 获取当前应用的版本名，取不到时返回null
     */
    public static String getAppVersion(Context context) {
        // A NameNotFoundException becomes a null result rather than an exception, so callers must
        // check for null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
