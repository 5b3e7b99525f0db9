/*
 * Reports whether the device looks rooted or is an emulator. Root is judged by finding a file
 * named su, first in a fixed list of directories and then in each directory on PATH. The emulator
 * check hands the context and score threshold to a scored property check. Both methods log
 * exceptions instead of throwing them.
 */
package com.cytalin.libcommon.security;

import android.content.Context;

import com.cytalin.libcommon.utility.LogUtil;

import java.io.File;

/**
 * 安全校验工具类，用于检查设备是否ROOT或者是模拟器等安全问题
 */
public class SecurityCheckUtil {

    public static final String TAG = SecurityCheckUtil.class.getSimpleName();

    /**
     * 是否系统ROOT？通过检查固定路径及PATH环境变量中的目录下是否存在su文件来判断
     *
     * @return true: 设备超级用户ROOT； false： 设备非超级用户ROOT
     */
    public static boolean isSystemRoot() {
        boolean bRootFlag = false;
        try {
            // 通过检测ROOT用户常存于设备上的一些路径是否存在su文件来判断
            String extSdPath = "/system/sd/";
            String sdPath = "/system/bin/";
            String dataPath = "/data/local/";
            String su = "su";
            String[] paths;

            // The paths are built by joining strings, for example dataPath + "xbin/" gives
            // "/data/local/xbin/", and each entry ends with a slash so adding "su" forms a full
            // file path.
            paths = new String[]{"/sbin/", sdPath, "/system/xbin/", dataPath
                    + "xbin/", dataPath + "bin/", extSdPath + "xbin/", sdPath + "failsafe/",
                    dataPath};

            // The loop does not stop at the first hit, so every matching location is logged.
            for (String path : paths) {
                File file = new File(path + su);
                if (file.exists()) {
                    LogUtil.d(TAG, "the device is rooted, su path(static path check)" + file);
                    bRootFlag = true;
                }
            }

            // 检查PATH环境变量中的各个目录下是否存在su
            String PathString = System.getenv("PATH");
            // If PATH is unset, the split throws, and the catch returns whatever the fixed-path
            // scan already found.
            String pathSplit[] = PathString.split(":");
            for (String path : pathSplit) {
                File targetFile = new File(path, su);
                if (targetFile.exists()) {
                    LogUtil.d(TAG, "the device is rooted, su path(system path check)" + path);
                    bRootFlag = true;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "check su faild, error:", e);
        }
        return bRootFlag;
    }

    public static boolean isSystemEmulator(Context context, int theScoreThreshold) {
        boolean isEmulator = false;
        try {
            // Scoring and the comparison with the threshold both happen in readSysProperty; this
            // wrapper only turns an exception into false.
            isEmulator = EmulatorCheckUtil.getSingleInstance().readSysProperty(context, theScoreThreshold);
        } catch (Exception e) {
            LogUtil.e(TAG, "check simulator faild, error:", e);
        }
        return isEmulator;
    }

}
