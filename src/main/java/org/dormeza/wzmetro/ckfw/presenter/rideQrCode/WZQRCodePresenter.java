/*
 * Concrete presenter for the BaseQRRideCode view: the inherited refresh loop builds each ride QR
 * bitmap, and this class passes it to the view.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.graphics.Bitmap;

import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.base.BaseWZQRCodePresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;

public class WZQRCodePresenter extends BaseWZQRCodePresenter<BaseQRRideCode> {
    @Override
    protected void renderQrCodeFromBitmap(Bitmap bitmap) {
        mView.renderQrCodeFromBitmap(bitmap);
    }
}
