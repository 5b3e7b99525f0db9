/*
 * Looks up the ANDROID_ID secure setting through the context's content resolver and returns it as
 * it is.
 */
package app.sdk.api;

import android.content.Context;
import android.provider.Settings;

public class AppInfo {

    /**
     * 设备标识(ANDROID_ID)，取不到时为 null
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
