/*
 * Shows the QR code again through the listener; it is posted 1.5 seconds after a connection
 * request hides it.
 */
package com.zenvono.library.ble;

final class QrVisibleTask implements Runnable{
    final CharacteristicWriteTask task;
    QrVisibleTask(CharacteristicWriteTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.manager.qrCodeListener.OnBlueToothQrCodeVisible();
    }
}
