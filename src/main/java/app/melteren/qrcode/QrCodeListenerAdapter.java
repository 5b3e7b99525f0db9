/*
 * Adapts the Bluetooth QR listener to the QRCode's listener. Visibility events map to state codes
 * 20003 to 20005, and generation and clock-check failures map to errors "10017" and "10018".
 * Door-open results pass through with all eight arguments, and raw QR bytes are turned into both a
 * string and a bitmap. Nothing is forwarded while the listener is null.
 */
package app.melteren.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvono.library.listener.OnQrCodeListener;
import com.obneto.iafc.melteren.QRCode;

import java.util.Date;

/**
 * 获取二维码接口（蓝牙功能）
 */
public class QrCodeListenerAdapter implements OnQrCodeListener {
    public final QRCode qrCode;

    public QrCodeListenerAdapter(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void OnBlueToothQrCodeInVisible() {
        if (qrCode.listener != null) {
            qrCode.listener.onStateChange(20004);
        }
    }

    @Override
    public void OnBlueToothQrCodeShowDefault() {
        if (qrCode.listener != null) {
            qrCode.listener.onStateChange(20005);
        }
    }

    @Override
    public void OnBlueToothQrCodeVisible() {
        if (qrCode.listener != null) {
            qrCode.listener.onStateChange(20003);
        }
    }

    @Override
    public void OpenDoorSuccess(String transactionNumber, String orderNumber, int code, String info, String detail, int value, boolean flag, Date date) {
        if (qrCode.listener != null) {
            qrCode.listener.OpenDoorSuccess(transactionNumber, orderNumber, code, info, detail, value, flag, date);
        }
    }

    @Override
    public void createQrCodeError() {
        if (qrCode.listener != null) {
            qrCode.listener.onError("10017", "生码失败");
        }
    }

    @Override
    public void phoneTimeValidateError() {
        if (qrCode.listener != null) {
            qrCode.listener.onError("10018", "手机时间与服务器时间误差超过2分钟");
        }
    }

    @Override
    public void showQrCode(byte[] bytes, int type) {
        if (qrCode.listener != null) {
            // The same bytes are read twice: as text in the platform default charset and as
            // encoded image data; if BitmapFactory cannot decode them it returns null, so the
            // listener gets a null bitmap next to the text.
            String qrcode = new String(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            qrCode.listener.onBimap(bitmap, qrcode, String.valueOf(type));
        }
    }
}
