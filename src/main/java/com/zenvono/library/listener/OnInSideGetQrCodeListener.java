package com.zenvono.library.listener;

/**
 * @description: 获取二维码过程的回调
 */
public interface OnInSideGetQrCodeListener {

    /**
     * 获取二维码异常
     * @param eroceCode 错误码
     * @param erroceCdeMessage 错误信息
     */
    void OnBlueToothQrGetCodeError(String eroceCode ,String erroceCdeMessage);
    /**
     * 获取二维码loading显示
     */
    void onGetQrCodeLoaingShow();
    /**
     * 获取二维码loading取消显示
     */
    void onGetQrCodeLoaingDismiss();
}
