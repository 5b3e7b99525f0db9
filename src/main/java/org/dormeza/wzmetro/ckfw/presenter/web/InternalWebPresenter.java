/*
 * Presenter for the internal web view; it does no setup, because initPresenterData is empty.
 */
package org.dormeza.wzmetro.ckfw.presenter.web;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;

public class InternalWebPresenter  extends BasePresenterImp<InternalWeb> {
    @Override
    public void  initPresenterData() {
    }
}
