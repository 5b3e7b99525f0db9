/*
 * Callback pair reporting either an error code with text, or a QR string with its type.
 */
package com.zentevio.qdmetro.qrcode.listener;

public interface OnShowQrCodeListener {
    void onShowQrCodeError(int errorCode, String err);

    /**
     * @param type 二维码类型
     */
    void onShowQrCodeSuccess(String qrString, int type);
}
