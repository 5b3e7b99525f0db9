/*
 * Listens for Bluetooth adapter state broadcasts and drives the advertiser to match. When the
 * adapter turns off, it resets the QR display to default, tears down the GATT service and server,
 * cancels the refresh timer, stops advertising and reports state 3. On ERROR it reports 2 and
 * resets the display. On STATE_ON it reports 1 and starts over through the device support check.
 * Other actions and intermediate states such as turning on or turning off are ignored.
 */
package com.zenvono.library.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvono.library.log.LogUtil;

final class BluetoothStateReceiver extends BroadcastReceiver {
    BluetoothStateReceiver(BleQrAdvertiser client) {
        this.client = client;
    }

    final BleQrAdvertiser client;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra defaults to 0, which matches none of the cases below, so such a
                // broadcast changes nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        LogUtil.i("SHBle84", "蓝牙关闭成功");
                        client.qrCodeListener.OnBlueToothQrCodeShowDefault();
                        if (client.gattService != null) {
                            client.clearGattService();
                        }
                        // The server's services are cleared and the server is closed before the
                        // advertiser drops its reference to it.
                        if (client.gattServer != null) {
                            client.gattServer.clearServices();
                            client.gattServer.close();
                            client.releaseGattServer();
                        }
                        client.cancelRefreshTimer();
                        client.stopAdvertising2();

                        client.bluetoothListener.OnBlueToothStateChange(3);
                        break;
                    case BluetoothAdapter.ERROR:
                        LogUtil.i("SHBle84", "蓝牙打开失败");
                        client.bluetoothListener.OnBlueToothStateChange(2);
                        client.qrCodeListener.OnBlueToothQrCodeShowDefault();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogUtil.i("SHBle84", "蓝牙打开成功");
                        client.bluetoothListener.OnBlueToothStateChange(1);
                        client.checkDeviceSupport();
                        break;
                }
                break;
        }
    }
}
