/*
 * Builds a QR bitmap from the code string delivered by the show-QR listener, using the rendering
 * mode fixed at construction, and forwards it with a text status to the QRCode's listener. Errors
 * are forwarded with the code turned into a string, except codes -1 and 0, which are dropped.
 */
package app.melteren.qrcode;

import android.graphics.Bitmap;

import app.sdk.api.QrCodeBitmapEncoder;

import com.zentevio.qdmetro.qrcode.listener.OnShowQrCodeListener;
import com.obneto.iafc.melteren.QRCode;

public class ShowQrCodeListenerAdapter implements OnShowQrCodeListener {

    public final QRCode qrCode;
    public final int mode;

    public ShowQrCodeListenerAdapter(QRCode qrCode, int mode) {
        this.qrCode = qrCode;
        this.mode = mode;
    }

    @Override
    public void onShowQrCodeSuccess(String qrcode, int in_out_status) {
        String status;
        // Status 1 maps to the entry-station label, 2 to the exit-station label, 0 to the
        // unsupported label, and any other value to an empty string.
        switch (in_out_status) {
            case 1:
                status = "进站状态";
                break;
            case 2:
                status = "出站状态";
                break;
            case 0:
                status = "不支持状态";
                break;
            default:
                status = "";
                break;
        }

        Bitmap bitmap = QrCodeBitmapEncoder.encode(qrcode, mode);
        if (qrCode.listener != null) {
            qrCode.listener.onBimap(bitmap, qrcode, status);
        }
    }

    @Override
    public void onShowQrCodeError(int errorCode, String errorMessage) {
        // Both -1 and 0 are filtered before the listener check, so for example (5, "msg") reaches
        // onError as ("5", "msg") while (0, "msg") reaches nothing.
        if (errorCode != -1 && errorCode != 0) {
            if (qrCode.listener != null) {
                qrCode.listener.onError(String.valueOf(errorCode), errorMessage);
            }
        }
    }
}
