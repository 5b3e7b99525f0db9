package com.android.mvp.view;

import com.android.common.action.AbstractAction1;

/**
 * Presenter 持有的 View
 */
public interface BaseView {

    /**
     * Asks for the permissions the app does not hold yet; action.onNext gets true only when all
     * are granted, then onComplete runs.
     */
    void requestPermission(String[] permissions, AbstractAction1<Boolean> action);
}
