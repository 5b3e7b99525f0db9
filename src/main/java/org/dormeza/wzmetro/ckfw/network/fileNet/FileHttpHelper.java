/*
 * Downloads a file by creating the streaming FileService from the shared Retrofit, sending baseURL
 * as its domain header and path as the request path, then handing the observable, the save path
 * and the callback to HttpServiceManager.
 */
package org.dormeza.wzmetro.ckfw.network.fileNet;

import com.android.http.callback.FileDownLoadCallback;
import com.android.http.manager.HttpServiceManager;
import com.android.http.manager.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * 文件请求模块
 */

public class FileHttpHelper {

    public void downloadFile(String baseURL, String path, String saveFilePath, FileDownLoadCallback<ResponseBody> callback) {
        Observable<ResponseBody> observable = RetrofitManager
                .getInstance()
                .getRetrofit()
                .create(FileService.class)
                .downloadFile(baseURL, path);
        HttpServiceManager.getInstance().downloadFile(saveFilePath, observable, callback);
    }

}
