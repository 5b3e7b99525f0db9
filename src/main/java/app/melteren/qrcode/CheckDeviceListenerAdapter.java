/*
 * Relays the device-capability check result to the QRCode's listener. A result of 0 becomes state
 * code 20007, and 1 to 6 become errors "10011" to "10016" describing why the device cannot be
 * used, such as an old Android version, no Bluetooth or BLE, or NFC being on.
 */
package app.melteren.qrcode;

import com.zenvono.library.listener.OnCheckDeviceListener;
import com.obneto.iafc.melteren.QRCode;

/**
 * 检查设备是否可用的接口
 */
public class CheckDeviceListenerAdapter implements OnCheckDeviceListener {
    public final QRCode qrCode;

    public CheckDeviceListenerAdapter(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void OnCheckDevice(int check) {
        if (qrCode.listener != null) {
            // The error code is 10010 plus the check value, so 4 (no BLE) gives "10014"; negative
            // values or values above 6 produce no callback, and a null listener suppresses every
            // case.
            switch (check) {
                case 0:
                    qrCode.listener.onStateChange(20007);
                    break;
                case 1:
                    qrCode.listener.onError("10011", "Android版本过低");
                    break;
                case 2:
                    qrCode.listener.onError("10012", "设备没有蓝牙");
                    break;
                case 3:
                    qrCode.listener.onError("10013", "设备蓝牙没有打开");
                    break;
                case 4:
                    qrCode.listener.onError("10014", "设备没有BLE功能");
                    break;
                case 5:
                    qrCode.listener.onError("10015", "设备没有BLE从模式功能");
                    break;
                case 6:
                    qrCode.listener.onError("10016", "NFC已打开");
                    break;
            }
        }
    }
}
