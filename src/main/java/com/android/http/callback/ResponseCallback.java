package com.android.http.callback;

import androidx.annotation.Nullable;

/**
 * Result of a request handed to HttpServiceManager.enqueue, delivered on the main thread.
 */
public interface ResponseCallback<T> {

    void onResponse(T response);

    void onFailure(@Nullable String errorMsg);
}
