package com.zenvono.library.listener;

/**
 * 接口回调，获取二维码状态回调
 */
public interface OnOutSideGetQrCodeListener {
    /**
     * 获取二维码
     *
     * @param getType 获取指定类型的二维码
     */
    void getQrCode(int getType);
}
