/*
 * Takes a server JSONObject from message.obj and compares its "version" with the version stored in
 * the cached file at filePath. When the server's is higher, the whole server JSON replaces the
 * private file "line". Each time the cached file is readable, the current time is then saved under
 * "getStationDate" in ConfigPrefs.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenvono.library.log.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：对本地缓存的站点数据进行更新
 */
final class StationUpdateHandler extends Handler{

    private static final String TAG = "StationDataUtils";

    final String filePath;

    final Context appContext;

    StationUpdateHandler(String filePath, Context appContext) {
        this.filePath = filePath;
        this.appContext = appContext;
    }

    @Override
    public final void handleMessage( Message message) {
        JSONObject jsonObject =  (JSONObject)message.obj;
        // A null message object is ignored, with no update and no timestamp.
        if(jsonObject!=null){
            try {
                // A version that is not an integer throws NumberFormatException, which the generic
                // catch below logs.
                int remoteVersion = Integer.parseInt(jsonObject.getString("version"));
                byte[] lineByte = FileUtils2.readFileToBytes(filePath);
                // An unreadable cache file skips both the write and the timestamp.
                if(lineByte!=null) {
                    JSONObject lineJsonObject = new JSONObject(new String(lineByte));
                    int localVersion =  Integer.parseInt(lineJsonObject.getString("version"));
                    LogUtil.i(TAG, "站点更新 服务端版本:" + remoteVersion + " 本地版本：" + localVersion);
                    // Only a strictly newer server version triggers a write. For example, remote
                    // 12 against local 11 writes; remote 11 against local 11 does not.
                    if (remoteVersion > localVersion) {
                        LogUtil.i(TAG, "进行站点更新");
                        // 写入最新站点数据
                        OutputStream fos = null;
                        try {
                            fos = appContext.openFileOutput("line", Context.MODE_PRIVATE);
                            // The full server JSON is stored, so its version becomes the local
                            // version on the next comparison.
                            fos.write(jsonObject.toString().getBytes());
                            fos.flush();
                            LogUtil.i(TAG, "站点更新成功");
                        } catch (Exception writeExp) {
                            LogUtil.e(TAG, "服务器站点数据写入私有目录失败" + (writeExp.getMessage() == null ? "" : writeExp.getMessage()));
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ioExp) {
                                    LogUtil.e(TAG, "服务器数据写入私有目录 释放资源失败"
                                            + (ioExp.getMessage() != null ? ioExp.getMessage() : ""));
                                }
                            }
                        }
                    }
                    // 修改缓存站点数据更新时间
                    ConfigPrefs.saveLong(appContext, "getStationDate", (new Date()).getTime());
                }
            }catch(JSONException jsonExp) {
                // Parse and other errors are only logged, so the cache and timestamp stay
                // untouched.
                LogUtil.e(TAG, "联网获取站点信息后的json解析异常:" + jsonExp.getMessage());
            }catch(Exception expOther) {
                LogUtil.e(TAG, "联网获取站点信息后的其他异常:" + expOther.getMessage());
            }
        }
    }
}
