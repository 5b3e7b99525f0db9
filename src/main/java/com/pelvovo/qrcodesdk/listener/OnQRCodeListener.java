/*
 * Caller-implemented sink for a QR session: each event type has its own method, receiving a single
 * data object.
 */
package com.pelvovo.qrcodesdk.listener;

import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;

/**
 * 二维码刷新、过闸及错误回调
 */
public interface OnQRCodeListener {

    void onQRCodeRefresh(QRCodeContent qrCodeContent);

    void onAcrossStation(AcrossInfo acrossInfo);

    void onError(QRCodeError qrCodeError);
}
