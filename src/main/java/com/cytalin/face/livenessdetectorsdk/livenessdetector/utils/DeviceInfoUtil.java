/*
 * Reports the SDK's identifier and version as a JSON string built from three fixed getters.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.utils;

import com.cytalin.face.livenessdetectorsdk.LivenessSdkInfo;
import com.cytalin.libcommon.utility.LogUtil;

import org.json.JSONObject;

/**
 * 设备信息相关工具函数
 *
 */
public class DeviceInfoUtil {

    private static String logTag = "CytalinDeviceInfoUtil";

    /**
     * 获取SDK的标识与版本信息
     */
    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        // If a put throws, the error is logged and the JSON built up to that point is returned, so
        // callers may get fewer than three keys.
        try {
            info.put("identifier", getIdentifier());
            info.put("version_name", getVersionName());
            info.put("version_code", getVersionCode());
        } catch (Exception e) {
            LogUtil.e(logTag, e.getLocalizedMessage());
        }
        return info.toString();
    }

    public static String getVersionCode() {
        // The numeric version code is returned in its decimal string form.
        return String.valueOf(LivenessSdkInfo.versionCode);
    }

    public static String getIdentifier() {
        return "com.cytalin.face.livenessdetectorsdk";
    }

    public static String getVersionName() {
        return "1.32.a";
    }
}
