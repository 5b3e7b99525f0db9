/*
 * Connects the shared JTB QR code logic to the ride-code view: the base class decides when a code
 * or header state is ready, and these overrides pass it to the view unchanged.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode.suitable;

import android.graphics.Bitmap;

import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.base.BaseWZJTBQRCodePresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCodeSuitable;

public class WZJTBQRCodePresenterSuitable extends BaseWZJTBQRCodePresenter<BaseQRRideCodeSuitable> {


    @Override
    protected void renderQrCodeFromBitmap(Bitmap qrCodeBitmap) {
        mView.renderQrCodeFromBitmap(qrCodeBitmap);
    }


    /**
     * Header state is shown through the view's unbind view, forwarding the help-text id, enabled
     * flag, visibility flag and code type unchanged.
     */
    @Override
    protected void showQRHeaderView(int rideJTBQRCodeHelpText, boolean enable, boolean visibility, QRCodeEnums type) {
        mView.doShowUnBindView(rideJTBQRCodeHelpText, enable, visibility, type);
    }
}
