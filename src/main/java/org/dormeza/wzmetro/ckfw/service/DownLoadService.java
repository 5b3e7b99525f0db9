/*
 * Downloads one file per intent on the IntentService worker and announces completion on RxBus. The
 * URL, directory, extra info and an event class come from intent extras. The file is named from
 * the URL's MD5 and suffix. When the download helper reports completion, post builds an instance
 * of the given event class around a FileInfo and publishes it. Preparation, progress and failure
 * callbacks do nothing, so no event follows a failed download.
 */
package org.dormeza.wzmetro.ckfw.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.FileDownLoadCallback;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import okhttp3.ResponseBody;

import org.dormeza.wzmetro.ckfw.bean.common.FileInfo;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.utils.MD5;

public class DownLoadService extends IntentService {

    /**
     * The name passed to super names the worker thread.
     */
    public DownLoadService() {
        super(DownLoadService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Logger.d("下载");

        String baseUrl = intent.getStringExtra("base_url");
        String url = intent.getStringExtra("url");

        // Without a url there is nothing to name or fetch, so the intent is dropped.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The suffix runs from the last dot of the last path segment, inclusive. "x/app.apk" gives ".apk", so the file is
        // md5(url) + ".apk" and the same url always maps to the same path.
        final int pointIndex = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : -1;
        String suffix = pointIndex == -1 ? "" : url.substring(pointIndex);
        // result_detail is the target directory. The file name inside it comes from the url, so
        // repeated requests overwrite the same file.
        String filePath = intent.getStringExtra("result_detail");
        final String resultFilePath = new File(filePath, MD5.md5(url) + suffix).getAbsolutePath();
        // Must be a class with a public constructor taking FileInfo, or null to suppress the
        // event.
        final Class clazz = (Class) intent.getSerializableExtra("result_event");
        final String info = intent.getStringExtra("info");

        Net.getInstance().getFileHttpHelper().downloadFile(baseUrl, url, resultFilePath, new FileDownLoadCallback<ResponseBody>() {
            @Override
            public void onPrepare(long contentLength) {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onDownloadComplete() {
                // The only path that posts an event, always with status "success" and the final
                // path.
                DownLoadService.this.post(clazz, new FileInfo("success", resultFilePath, info));
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Builds the event by reflection through getConstructor(FileInfo.class), which finds only
     * public constructors. A null class posts nothing, and reflection failures are printed without
     * posting.
     */
    private void post(Class clazz, FileInfo fileInfo) {
        if (clazz == null) {
            return;
        }

        try {
            Constructor constructor = clazz.getConstructor(FileInfo.class);
            RxBus.get().post(constructor.newInstance(fileInfo));
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
