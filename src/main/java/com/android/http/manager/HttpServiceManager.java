/*
 * Singleton that runs caller-supplied Observables on the io scheduler and delivers their outcome
 * on the Android main thread. enqueue passes each emitted item to onResponse. downloadFile streams
 * a ResponseBody into a file through write, posting onPrepare and onProgress to the main thread as
 * it goes, then reports completion. Failures in either path reach onFailure with the exception's
 * message, which can be null.
 */
package com.android.http.manager;

import com.android.http.callback.FileDownLoadCallback;
import com.android.http.callback.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Runs service Observables on the io scheduler and hands their results to callbacks on the main
 * thread.
 */
public class HttpServiceManager {

    private static volatile HttpServiceManager sInstance;

    public static HttpServiceManager getInstance() {
        // Double-checked locking; because sInstance is volatile, other threads see a fully
        // constructed instance.
        if (sInstance == null) {
            synchronized (HttpServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpServiceManager();
                }
            }
        }
        return sInstance;
    }

    private HttpServiceManager() {
    }

    public <T> void enqueue(Observable<T> observable, ResponseCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResponse, e -> callback.onFailure(e.getMessage()));
    }

    /**
     * Writes the body to saveFilePath on the io scheduler, reporting the size, the percent written
     * and the end on the main thread.
     */
    public void downloadFile(String saveFilePath, Observable<ResponseBody> observable, FileDownLoadCallback<ResponseBody> callback) {
        observable.subscribeOn(Schedulers.io())
                .map(body -> {
                    // write blocks the io thread until the whole body is on disk; an IOException
                    // it throws ends in onFailure instead of onDownloadComplete.
                    write(body, new File(saveFilePath), callback);
                    return body;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> callback.onDownloadComplete(), e -> callback.onFailure(e.getMessage()));
    }

    private void write(ResponseBody body, File file, FileDownLoadCallback<ResponseBody> callback) throws IOException {
        Scheduler main = AndroidSchedulers.mainThread();
        // OkHttp reports -1 when the body length is unknown.
        long total = body.contentLength();
        main.scheduleDirect(() -> callback.onPrepare(total));
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the directory is still missing, FileOutputStream
            // throws and the download fails.
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int last = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // With a total of 2,000,000 bytes, 1,000,000 written gives 50. When the length is
                // unknown, progress stays -1, which equals the starting value of last, so
                // onProgress is never called.
                int progress = total > 0 ? (int) (written * 100 / total) : -1;
                // Only changes in the percentage are posted, not every 8 KiB chunk that is read.
                if (progress != last) {
                    last = progress;
                    main.scheduleDirect(() -> callback.onProgress(progress));
                }
            }
        }
    }
}
