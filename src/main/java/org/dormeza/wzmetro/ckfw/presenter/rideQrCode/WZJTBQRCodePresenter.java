/*
 * Connects the base JTB QR presenter to the ride QR screen by forwarding the rendered bitmap and
 * header state directly to the BaseQRRideCode view. RideQRCodePresenter attaches it, then calls
 * initQrCode and stopGetQrCode.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.graphics.Bitmap;

import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.base.BaseWZJTBQRCodePresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;

public class WZJTBQRCodePresenter extends BaseWZJTBQRCodePresenter<BaseQRRideCode> {

    @Override
    protected void renderQrCodeFromBitmap(Bitmap bitmapFromDrawableRes) {
        mView.renderQrCodeFromBitmap(bitmapFromDrawableRes);
    }

    @Override
    protected void showQRHeaderView(int resId, boolean isUnLock, boolean showTip, QRCodeEnums qrCodeEnums) {
        mView.doShowUnBindView(resId,isUnLock,showTip,qrCodeEnums);
    }
}
