/*
 * Presenter attached to the BindInterconnectionInfo view, offering a bind call that takes a name,
 * a phone number and a certificate number.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BindInterconnectionInfo;

public class  BindInterconnectionInfoPresenter extends BasePresenterImp<BindInterconnectionInfo> {
    @Override
    public void initPresenterData() {

    }

    public void doBindInterconnectionInfo(String name, String phone, String cer_no) {

    }
}
