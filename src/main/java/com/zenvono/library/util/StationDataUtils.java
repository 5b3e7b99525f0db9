/*
 * Reads and refreshes station data kept as a JSON file named "line" in the app's private files
 * directory. A sync starts a background thread with the path and context. loadStationData returns
 * the raw file text only if it parses as JSON with a "version" string and a non-empty
 * "stationList" array.
 */
package com.zenvono.library.util;

import android.content.Context;

import com.zenvono.library.log.LogUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 站点数据工具类
 */
public final class StationDataUtils {
    /**
     * 开启一个线程同步私有目录下的线路文件
     *
     * @param context 上下文（也可使用Applicaton的）
     */
    public static void startStationDataSync(Context context) {
        if (context == null) {
            return;
        }
        // This path must match the one built in loadStationData, since both work on the same file.
        String stationFilePath = context.getFilesDir().getPath() + File.separator + "line";
        StationUpdateHandler stationUpdateHandler = new StationUpdateHandler(stationFilePath, context);
        StationFileInitThread initThread = new StationFileInitThread(stationFilePath, context, stationUpdateHandler);
        // Returns right away; the file is processed on the new thread.
        initThread.start();
    }

    /**
     * 读取站点数据
     *
     * @param context 上下文
     * @return 返回站点数据
     */
    public static String loadStationData(Context context) {
        if (context == null) {
            return null;
        }
        String stationFilePath = context.getFilesDir().getPath() + File.separator + "line";
        boolean isExist = new File(stationFilePath).exists();
        if (!isExist) {
            return null;
        }
        try {
            byte[] data = FileUtils2.readFileToBytes(stationFilePath);
            if (data == null) {
                return null;
            }
            // Decodes with the platform default charset.
            String result = new String(data);
            JSONObject json = new JSONObject(result);
            // getString and getJSONArray throw when the key is missing. The catch below turns that
            // into a null result.
            String version = json.getString("version");
            if (version != null) {
                JSONArray stationArray = json.getJSONArray("stationList");
                // An empty station list is treated the same as no data and returns null.
                if (stationArray.length() > 0) {
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("StationDataUtils", "读取私有目录文件数据失败或文件格式不对" + e.getMessage());
        }
        return null;
    }
}
