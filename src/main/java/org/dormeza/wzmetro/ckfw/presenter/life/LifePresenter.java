/*
 * Binds the Life view to the presenter base without loading any data of its own.
 */
package org.dormeza.wzmetro.ckfw.presenter.life;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.life.Life;

public class LifePresenter extends BasePresenterImp<Life> {
    @Override
    public void initPresenterData() {

    }
}
