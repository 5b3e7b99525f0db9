package com.android.common.action;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 用于接收Observable的onNext事件
 *
 */
public abstract class AbstractAction1<T> implements Observer<T> {

    public abstract void onError(Exception e);

    @Override
    public void onError(Throwable e) {
        // Exceptions are passed on as they are; any other Throwable, such as an
        // Error, is wrapped in an Exception.
        onError(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }
}
