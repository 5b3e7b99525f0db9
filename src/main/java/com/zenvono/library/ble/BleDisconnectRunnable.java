/*
 * Delayed task that disconnects the device only if the advertiser's deviceReady flag is false when
 * it runs; otherwise it just logs and leaves the link open.
 */
package com.zenvono.library.ble;

import com.zenvono.library.log.LogUtil;

final class BleDisconnectRunnable implements Runnable {
    BleDisconnectRunnable(BleQrAdvertiser client) {
        this.client = client;
    }

    final BleQrAdvertiser client;

    @Override
    public final void run() {
        if (!client.deviceReady) {
            client.disconnectDevice();
        } else {
            LogUtil.i("SHBle84", "BOM 不主动断开与闸机连接");
        }
    }
}
