/*
 * Holds a bind check result: a flag, an extension number, a bank code and name, and a card type.
 * With no constructor declared, a new instance has canBind false, both ints 0 and both strings
 * null until the setters fill them.
 */
package com.pelvovo.qrcodesdk.data;

public class CanBindInfo {
    private boolean canBind;
    private int extension;
    private String bankCode;
    private String bankName;
    private int cardType;

    public boolean isCanBind() {
        return canBind;
    }

    public void setCanBind(boolean canBind) {
        this.canBind = canBind;
    }

    public int getExtension() {
        return extension;
    }

    public void setExtension(int extension) {
        this.extension = extension;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
