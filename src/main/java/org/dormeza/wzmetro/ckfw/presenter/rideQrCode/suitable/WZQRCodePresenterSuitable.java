/*
 * Connects the shared default QR code logic to the ride-code view by passing each bitmap the base
 * class produces straight to the view.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode.suitable;

import android.graphics.Bitmap;

import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.base.BaseWZQRCodePresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCodeSuitable;

public class WZQRCodePresenterSuitable extends BaseWZQRCodePresenter<BaseQRRideCodeSuitable> {


    @Override
    protected void renderQrCodeFromBitmap(Bitmap qrCodeBitmap) {
        mView.renderQrCodeFromBitmap(qrCodeBitmap);
    }
}
