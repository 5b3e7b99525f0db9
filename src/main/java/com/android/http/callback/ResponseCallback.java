package com.android.http.callback;

/**
 * Result of a request handed to HttpServiceManager.enqueue, delivered on the main thread.
 */
public interface ResponseCallback<T> {

    void onResponse(T response);

    void onFailure(String errorMsg);
}
