/*
 * Binds the scan view to the base presenter; it sets up no data of its own.
 */
package org.dormeza.wzmetro.ckfw.presenter.scan;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.scan.Scan;

public class ScanPresenter extends BasePresenterImp<Scan> {

    @Override
    public void initPresenterData() {

    }
}
