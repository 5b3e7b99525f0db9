package com.android.mvp.presenter;

import android.content.Context;

import com.android.mvp.view.BaseView;

import io.reactivex.functions.Consumer;

public interface BasePresenter<V extends BaseView> {

    /**
     * Stores the view and context, then runs the presenter's initPresenterData.
     */
    void attachView(V view, Context context);

    /**
     * Subscribes onEvent on the main thread to the RxBus events of eventClass until onDestroy.
     */
    <T> void createBusInstance(Class<T> eventClass, Consumer<T> onEvent);

    /**
     * Loads the page data again after the error view's retry.
     */
    void retry();

    void onDestroy();
}
