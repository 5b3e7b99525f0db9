package com.android.mvp.presenter;

import android.content.Context;

import androidx.annotation.StringRes;

import com.android.common.bus.RxBus;
import com.android.common.utils.ToastUtil;
import com.android.mvp.view.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public abstract class BasePresenterImp<V extends BaseView> implements BasePresenter<V> {

    protected V mView;
    protected Context mContext;

    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    @Override
    public void attachView(V view, Context context) {
        mView = view;
        mContext = context;
        initPresenterData();
    }

    public abstract void initPresenterData();

    @Override
    public <T> void createBusInstance(Class<T> eventClass, Consumer<T> onEvent) {
        mBusDisposables.add(RxBus.get().toObservable(eventClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEvent, Throwable::printStackTrace));
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showToast(@StringRes int resId) {
        ToastUtil.showToast(getString(resId));
    }

    public String getString(@StringRes int id) {
        return mContext.getString(id);
    }

    @Override
    public void retry() {
    }

    /**
     * Ends every bus subscription; later createBusInstance calls are disposed at once.
     */
    @Override
    public void onDestroy() {
        mBusDisposables.dispose();
    }
}
