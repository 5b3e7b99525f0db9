/*
 * Runs off the calling thread. If nothing exists at filePath, it creates that file and writes the
 * bundled station JSON into the app-private file "line". Then, whether or not it wrote anything,
 * it sends a GET for the station version through GatewayClient, so the reply is delivered to the
 * given handler.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.gateway.GatewayClient;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 说明：将站点信息写入文件
 */
final class StationFileInitThread extends Thread{

    private static final String TAG = "StationDataUtils";

    final String filePath;

    final Context appContext;

    final Handler handler;

    StationFileInitThread(String filePath, Context appContext, Handler handler) {
        this.filePath = filePath;
        this.appContext = appContext;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // 将站点初始化信息写入文件
        File file = new File(filePath);
        // When the file already exists, nothing is written, but the version request below still
        // goes out.
        if(!file.exists()) {
            OutputStream fos = null;
            try {
                file.createNewFile();
                // MODE_PRIVATE replaces any earlier content of "line" with the bundled JSON.
                fos = appContext.openFileOutput("line", Context.MODE_PRIVATE);
                fos.write(StationData.stationListJson.getBytes());
                fos.flush();
            }catch(Exception writeExp) {
                // Write failures are only logged, so the version request still follows.
                LogUtil.e(TAG, "本地站点写入私有目录失败" + (writeExp.getMessage() == null ? "" : writeExp.getMessage()));
            }finally{
                if(fos!=null) {
                    try {
                        fos.close();
                    }catch(IOException ioExp) {
                        LogUtil.e(TAG, "本地站点写入私有目录 释放资源失败"
                                + (ioExp.getMessage() != null ? ioExp.getMessage() : ""));
                    }
                }
            }
        }
        // 站点文件创建完成后，联网获取站点信息
        GatewayClient.getInstance().sendGet(appContext, ApiMethods.stationVersionMethod, handler);
    }
}
