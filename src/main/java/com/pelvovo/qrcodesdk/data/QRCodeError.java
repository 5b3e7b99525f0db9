/*
 * Holds an error code and message; the only constructor sets both, with no defaults and no checks
 * on either value.
 */
package com.pelvovo.qrcodesdk.data;

public class QRCodeError {
    private int code; // 错误代码
    private String message;
    public QRCodeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
