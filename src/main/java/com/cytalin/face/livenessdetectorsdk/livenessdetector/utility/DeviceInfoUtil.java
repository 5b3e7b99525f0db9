/*
 * Builds a small JSON description of the SDK from a fixed package identifier, a fixed version name
 * and the version code from LivenessSdkInfo, which is turned into a string so all three values are
 * JSON strings.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.utility;

import com.cytalin.face.livenessdetectorsdk.LivenessSdkInfo;
import com.cytalin.libcommon.utility.LogUtil;

import org.json.JSONObject;

public class DeviceInfoUtil {
    private static String logTag = "CytalinDeviceInfoUtil";

    public static String getInfoJson() {
        JSONObject joInfo = new JSONObject();
        try {
            joInfo.put("identifier", getIdentifier());
            joInfo.put("version_name", getVersionName());
            joInfo.put("version_code", getVersionCode());
        } catch (Exception e) {

            // If a put fails, the error is only logged and the keys added before it are still
            // returned.
            LogUtil.e(logTag, e.getLocalizedMessage());
        }
        return joInfo.toString();
    }


    public static String getVersionCode() {
        return String.valueOf(LivenessSdkInfo.versionCode);
    }

    public static String getIdentifier() {
        return "com.cytalin.face.livenessdetectorsdk";
    }

    public static String getVersionName() {
        return "1.32.a";
    }

}
