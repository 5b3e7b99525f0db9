/*
 * Enumerates three QR-code failure kinds, each carrying a fixed numeric code from 1 to 3 that is
 * read through getCode.
 */
package com.zenvono.library.exception;

/**
 * @Description 二维码异常类型
 */
public enum MetroQrCodeExcetpionType {
    /*二维码需要联网刷新*/
    QRCODE_REFERSH(1),
    /*二维码数据有误*/
    QRCODE_DATA_ERROR(2),
    /*手机时间有误*/
    QRCODE_PHONE_TIME_ERROR(3);

    private final int code;

    MetroQrCodeExcetpionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
