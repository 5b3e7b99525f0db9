/*
 * Forwards the in-app QR generation callbacks to the QRCode's listener. Errors pass through with
 * their code and message unchanged, and the loading indicator's show and dismiss events become
 * state codes 20001 and 20002. Each method checks the listener for null first, so events that
 * arrive before a listener is set are lost.
 */
package app.melteren.qrcode;

import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.obneto.iafc.melteren.QRCode;

/**
 * app自身获取二维码接口（生成二维码的功能）
 */
public class InsideQrCodeListenerAdapter implements OnInSideGetQrCodeListener {
    public final QRCode qrCode;

    public InsideQrCodeListenerAdapter(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void OnBlueToothQrGetCodeError(String errorCode, String message) {
        if (qrCode.listener != null) {
            qrCode.listener.onError(errorCode, message);
        }
    }

    @Override
    public void onGetQrCodeLoaingDismiss() {
        if (qrCode.listener != null) {
            qrCode.listener.onStateChange(20002);
        }
    }

    @Override
    public void onGetQrCodeLoaingShow() {
        if (qrCode.listener != null) {
            qrCode.listener.onStateChange(20001);
        }
    }
}
