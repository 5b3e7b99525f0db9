package com.android.mvp.presenter;

import com.android.mvp.view.BaseView;

/**
 * 无业务逻辑页面使用的 Presenter
 */
public class EmptyPresenter extends BasePresenterImp<BaseView> {

    @Override
    public void initPresenterData() {
    }
}
