/*
 * Starts BLE advertising with the settings, advertising data, scan response and callback held on
 * the advertiser, and does nothing when the adapter or its LE advertiser is unavailable.
 */
package com.zenvono.library.ble;

import android.bluetooth.BluetoothManager;
import android.content.Context;

final class BleStartAdvertisingRunnable implements Runnable {
    BleStartAdvertisingRunnable(BleQrAdvertiser client) {
        this.client = client;
    }

    final BleQrAdvertiser client;

    @Override
    public final void run() {
        // Both the adapter and its LE advertiser can be null, for example while Bluetooth is off,
        // so both are checked before startAdvertising is called.
        if (((BluetoothManager) client.activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() != null && ((BluetoothManager) client.activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser() != null) {
            ((BluetoothManager) client.activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser().startAdvertising(client.advertiseSettings, client.advertiseData, client.scanResponseData, client.advertiseCallback);
        }
    }
}
