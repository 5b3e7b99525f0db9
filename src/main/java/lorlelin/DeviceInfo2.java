/*
 * Static helpers that read device identity from android.os.Build and Settings, check for an su
 * binary, and test network connectivity. Each string getter catches exceptions and returns ""
 * instead of null, so callers can concatenate the results without null checks.
 */
package lorlelin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo2 {

    public static String getBrand() {
        try {
            String brand = Build.BRAND;
            return brand != null ? brand : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            return manufacturer != null ? manufacturer : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getModel() {
        try {
            // Removes every whitespace character inside the model name as well as at its ends,
            // e.g. " Pixel 7 Pro " becomes "Pixel7Pro".
            return Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSerial() {
        try {
            String serial = Build.SERIAL;
            return serial != null ? serial : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getReleaseVersion() {
        try {
            String release = Build.VERSION.RELEASE;
            return release != null ? release : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true as soon as a file named su exists in any of the listed directories; it checks
     * only that the file exists, not whether it can be run.
     */
    public static boolean isRooted() {
        String[] path = new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

        for (int i = 0; i < path.length; ++i) {
            File f = new File(path[i] + "su");
            if (f.exists()) {
                return true;
            }
        }

        return false;
    }

    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId != null ? androidId : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Below API 21 only the network of type 0 is queried; if its NetworkInfo is null, the
            // call throws and the catch returns false.
            if (Build.VERSION.SDK_INT < 21) {
                return manager.getNetworkInfo(0).isConnected();
            } else {
                // Results are keyed by type name, so when two networks share a name, the one read
                // last overwrites the earlier entry; the method returns true if any remaining
                // entry is connected.
                Map infoMap = new HashMap();
                Network[] networks = manager.getAllNetworks();
                for (int i = 0; i < networks.length; ++i) {
                    NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);
                    infoMap.put(networkInfo.getTypeName(), networkInfo.isConnected());
                }
                if (infoMap.containsValue(Boolean.TRUE)) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
