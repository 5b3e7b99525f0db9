/*
 * Binds the guide view to the base presenter; its init hook loads nothing.
 */
package org.dormeza.wzmetro.ckfw.presenter.guide;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.guide.Guide;

public class GuidePresenter extends BasePresenterImp<Guide> {

    @Override
    public void initPresenterData() {
    }

}
