/*
 * Presenter for the CommonResult view with no data or logic of its own.
 */
package org.dormeza.wzmetro.ckfw.presenter.result;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.result.CommonResult;

public class CommonResultPresenter extends BasePresenterImp<CommonResult> {

    @Override
    public void initPresenterData() {

    }
}
