package com.zenvono.library.listener;

import java.util.Date;

public interface OnQrCodeListener {

    /**
     * 生成二维码回调
     *
     * @param qrCode   生成二维码的二进制数组
     * @param bleTimes 次数
     */
    void showQrCode(byte[] qrCode, int bleTimes);

    /**
     * 开门成功回调
     *
     * @param stationId 开门的时候的当前站点id
     * @param lineId    开门时候当前线路id
     * @param carType   开门时候卡的类型
     * @param cardNo    开门时候卡号
     * @param orderNo   开门时候的订单id
     * @param tradeType 开门时候的交易类型
     * @param isEntry   开门时候是否是进站
     * @param d         开门的时间
     */
    void OpenDoorSuccess(final String stationId, final String lineId, final int carType,
                         final String cardNo, final String orderNo, final int tradeType,
                         final boolean isEntry, final Date d);
    /**
     * 当前二维码不可见
     */
    void OnBlueToothQrCodeInVisible();
    /**
     * 当前二维码可见
     */
    void OnBlueToothQrCodeVisible();
    /**
     * 二维码默认展示
     */
    void OnBlueToothQrCodeShowDefault();

    /**
     * 生成二维码异常回调
     */
    void createQrCodeError();

    /**
     * 手机时间校验失败
     */
    void phoneTimeValidateError();
}
