/*
 * Deferred retry posted by the advertise callback; when it runs, it goes back through the owning
 * advertiser's device support check.
 */
package com.zenvono.library.ble;

final class BleAdvertiseRestartRunnable implements Runnable {
    BleAdvertiseRestartRunnable(BleAdvertiseCallback superClient) {
        this.superClient = superClient;
    }

    final BleAdvertiseCallback superClient;

    @Override
    public final void run() {
        superClient.client.checkDeviceSupport();
    }
}
