/*
 * Plain holder for a QR code reply: a return code and message, the code string itself and a type,
 * each a public field with a matching getter and setter.
 */
package com.zentevio.qdmetro.qrcode.entity;

public class MetroCodeBean {
    public String retCode;
    public String retMsg;
    public String qrCode;
    public String type;

    public String getQrCode() {
        return qrCode;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getType() {
        return type;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
