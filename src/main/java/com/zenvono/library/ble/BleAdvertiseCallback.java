/*
 * Turns the platform's result for a BLE advertising start into numeric state codes for the
 * advertiser's listener, and schedules a retry after some failures. Success reports 1, and the
 * five known failure codes map to 2 through 6 in the order they are checked. After any failure the
 * raw code is logged. For some failures a restart is then posted to the activity's main looper
 * 3000 ms later, and it runs the advertiser's device support check again.
 */
package com.zenvono.library.ble;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;

final class BleAdvertiseCallback extends AdvertiseCallback {
    BleAdvertiseCallback(BleQrAdvertiser client) {
        this.client = client;
    }

    final BleQrAdvertiser client;

    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        client.bluetoothListener.OnBlueToothAdvertiseStateChange(1);
        LogUtil.i("SHBle84", "BLE广播启动成功:" + MetroQrCodeOperator.getBluetoothMac());
    }

    @Override
    public final void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        if (errorCode == ADVERTISE_FAILED_DATA_TOO_LARGE) {
            LogUtil.e("SHBle84", "广播开启错误,数据大于31个字节");
            client.bluetoothListener.OnBlueToothAdvertiseStateChange(2);
        } else if (errorCode == ADVERTISE_FAILED_TOO_MANY_ADVERTISERS) {
            LogUtil.e("SHBle84", "广播开启错误,没有广播实例");
            client.bluetoothListener.OnBlueToothAdvertiseStateChange(3);
        } else if (errorCode == ADVERTISE_FAILED_ALREADY_STARTED) {
            LogUtil.e("SHBle84", "广播开启错误,启动一个正在广播的广播");
            client.bluetoothListener.OnBlueToothAdvertiseStateChange(4);
        } else if (errorCode == ADVERTISE_FAILED_INTERNAL_ERROR) {
            LogUtil.e("SHBle84", "广播开启错误,由于内部错误失败");
            client.bluetoothListener.OnBlueToothAdvertiseStateChange(5);
        } else if (errorCode == ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
            LogUtil.e("SHBle84", "广播开启错误,在这个平台上不支持此功能");
            client.bluetoothListener.OnBlueToothAdvertiseStateChange(6);
        }
        LogUtil.e("SHBle84", "启动广播失败 错误码:" + errorCode);
        // Data-too-large, internal-error and unsupported failures are not retried.
        // Too-many-advertisers, already-started and any unlisted code are retried; an unlisted
        // code gets no listener callback but still retries.
        if (errorCode != ADVERTISE_FAILED_DATA_TOO_LARGE && errorCode != ADVERTISE_FAILED_INTERNAL_ERROR && errorCode != ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
            LogUtil.e("SHBle84", "延迟3000ms重启");
            // Building the handler on the activity's main looper makes the delayed retry run on
            // the main thread.
            new Handler(client.activity.getMainLooper()).postDelayed(new BleAdvertiseRestartRunnable(this), 3000L);
        }
    }
}
