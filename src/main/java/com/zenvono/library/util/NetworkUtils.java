/*
 * Reports whether the system currently has an active network that is marked available.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * 是否有网络
     *
     * @param context 上下文
     * @return 有可用网络时为true
     */
    public static boolean isNetworkAvailable(Context context) {
        // Uses the application context so the system service lookup does not depend on an
        // Activity.
        Context mCtx = context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network at all also returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

}
