/*
 * Translates integer callbacks from the Bluetooth listener interface into calls on the listener
 * held by the wrapped QRCode. Advertise error codes 2 to 7 and state codes 1 to 3 become string
 * error codes with Chinese messages or numeric state codes. Each callback does nothing when that
 * listener is null, and unhandled codes are dropped silently.
 */
package app.melteren.qrcode;

import com.zenvono.library.listener.OnBlueToothListener;
import com.obneto.iafc.melteren.QRCode;

/**
 * 蓝牙相关的接口
 */
public class BlueToothListenerAdapter implements OnBlueToothListener {
    public final QRCode qrCode;

    public BlueToothListenerAdapter(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void OnBlueToothAdvertiseStateChange(int errorCode) {
        if (qrCode.listener != null) {
            // The error code is 10000 plus the input, so 2 becomes "10002" (data over 31 bytes);
            // 0, 1 and anything above 7 produce no callback.
            switch (errorCode) {
                case 2:
                    qrCode.listener.onError("10002", "数据大于31个字节");
                    break;
                case 3:
                    qrCode.listener.onError("10003", "没有广播实例");
                    break;
                case 4:
                    qrCode.listener.onError("10004", "启动一个正在广播的广播");
                    break;
                case 5:
                    qrCode.listener.onError("10005", "由于内部错误失败");
                    break;
                case 6:
                    qrCode.listener.onError("10006", "在这个平台上不支持此功能");
                    break;
                case 7:
                    qrCode.listener.onError("10007", "其他错误");
                    break;
            }
        }
    }

    @Override
    public void OnBlueToothStateChange(int state) {
        if (qrCode.listener != null) {
            // State 2 is reported as error "10008" (Bluetooth failed to open), while 1 and 3
            // become state codes; other values are ignored.
            switch (state) {
                case 1:
                    qrCode.listener.onStateChange(20006);
                    break;
                case 2:
                    qrCode.listener.onError("10008", "蓝牙打开失败");
                    break;
                case 3:
                    qrCode.listener.onStateChange(10009);
                    break;
            }
        }
    }
}
