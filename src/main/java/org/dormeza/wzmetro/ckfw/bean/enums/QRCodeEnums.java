package org.dormeza.wzmetro.ckfw.bean.enums;

/**
 * Constants with no data attached. Adding values in the middle shifts every later ordinal.
 */
public enum QRCodeEnums {

    QR_CODE, //二维码
    QR_CODE_FAIL, //二维码刷新失败
    NEED_BIND_PAY, //需要绑定银行卡
    AUTH_HEALTH,
    AUTH_JTB, //需要认证支付宝交通宝
    GO_CER, //需要实名认证
    ORDER_FAIL, //订单支付失败
    ORDER_UN_COMPLETE, //订单未完成
    LOCK,
    OPEN_BLUETOOTH, //打开蓝牙
    NO_LOGIN //未登陆
}
