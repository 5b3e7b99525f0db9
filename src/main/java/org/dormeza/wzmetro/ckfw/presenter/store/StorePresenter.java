/*
 * Presenter for the Store view; its data setup hook is empty, so it adds nothing beyond the base
 * class.
 */
package org.dormeza.wzmetro.ckfw.presenter.store;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.store.Store;

public class StorePresenter extends BasePresenterImp<Store> {
    @Override
    public void initPresenterData() {

    }
}
