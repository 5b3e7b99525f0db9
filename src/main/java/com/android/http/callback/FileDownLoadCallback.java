package com.android.http.callback;

/**
 * Progress of a download handed to HttpServiceManager.downloadFile, delivered on the main thread.
 */
public abstract class FileDownLoadCallback<T> {

    public abstract void onPrepare(long contentLength);

    /**
     * @param progress percent written, 0..100
     */
    public abstract void onProgress(int progress);

    public abstract void onDownloadComplete();

    public abstract void onFailure(String msg);
}
