/*
 * Callback receiving one int result code from a device check.
 */
package com.zentevio.qdmetro.qrcode.listener;

public interface OnCheckDeviceListener {
    void onCheckDevice(int code);
}
