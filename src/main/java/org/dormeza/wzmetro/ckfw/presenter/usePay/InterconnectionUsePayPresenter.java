/*
 * Presenter for the InterconnectionUsePay view, typed through BasePresenterImp; it exposes
 * parseInterConnectionPayModelData, which takes the pay list from an InterconnectionPayModel.
 */
package org.dormeza.wzmetro.ckfw.presenter.usePay;

import com.android.mvp.presenter.BasePresenterImp;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionPayModel;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.InterconnectionUsePay;

public class InterconnectionUsePayPresenter extends BasePresenterImp<InterconnectionUsePay> {
    @Override
    public void initPresenterData() {

    }

    public void parseInterConnectionPayModelData(List<InterconnectionPayModel.PayListBean> payList) {
    }
}
