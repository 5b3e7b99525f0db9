/*
 * Checked exception carrying a string code and an optional message. The four constants are codes
 * in that same string form, and ApiResponse copies both fields from such an exception.
 */
package com.zentevio.qdmetro.qrcode.network.exception;

public class NetException extends Exception {

    /**
     * 未定义的错误
     */
    public static final String NET_ERROR_UNKNOWN = "1000";
    /**
     * 解析错误
     */
    public static final String NET_ERROR_PARSE = "1001";
    /**
     * 请求失败
     */
    public static final String NET_ERROR_FAIL = "1002";
    /**
     * 签名错误
     */
    public static final String NET_SIGN_ERROR = "1003";
    /**
     * 异常编号
     */
    public String code;
    /**
     * 异常信息
     */
    public String errMsg;

    /**
     * errMsg stays null here, so ApiResponse.getMessage later turns it into an empty string.
     */
    public NetException(String code) {
        this.code = code;
    }

    public NetException(String code, String errMsg) {
        this.code = code;
        this.errMsg = errMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
