/*
 * Serializable holder for the metro QR code key information: the QR validity interval, the
 * operating phone's OS byte, its Bluetooth address, and string fields for the user token, cert
 * code, card MAC, location, card type, factor, process key and process data MAC. Every field is
 * set and read only through plain setters and getters with no checks, so any value, including a
 * null string, is stored as given. toString joins all eleven fields into one line for logging.
 */
package com.zenvono.library.baen;

import java.io.Serializable;

/**
 * 地铁二维码秘钥信息
 */

public class MetroQrCodeInfo implements Serializable {
    /**
     * Fixed serial version so data serialized earlier still deserializes after compatible changes
     * to the class; changing it makes that older data unreadable.
     */
    private static final long serialVersionUID = -7443790573206616778L;
    /**
     * 二维码有效时长
     */
    private int qrInterval;
    /**
     * 二维码信息 操作手机的OS信息
     */
    private byte operatorOS;
    /**
     * 二维码信息  mac地址
     */
    private String bluetoothAddress;
    /**
     * 二维码信息  user token
     */
    private String userToken;
    /**
     * 二维码信息  CertCode
     */
    private String certCode;
    /**
     * 二维码信息  CardMAC
     */
    private String cardMac;
    /**
     * 二维码信息  LocationStructSum
     */
    private String location;
    /**
     * 二维码信息  CardType
     */
    private String cardType;
    /**
     * 二维码信息  Factor
     */
    private String factor;
    /**
     * 二维码信息  ProcessKey
     */
    private String processKey;
    /**
     * 二维码信息  ProcessDataMac
     */
    private String processDataMac;


    /**
     * Returned as stored; the class sets no unit or range, and an unset value is 0.
     */
    public int getQrInterval() {
        return qrInterval;
    }

    public void setQrInterval(int qrInterval) {
        this.qrInterval = qrInterval;
    }

    /**
     * Kept as a single byte; an unset value is 0.
     */
    public byte getOperatorOS() {
        return operatorOS;
    }

    public void setOperatorOS(byte operatorOS) {
        this.operatorOS = operatorOS;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getCardMac() {
        return cardMac;
    }

    public void setCardMac(String cardMac) {
        this.cardMac = cardMac;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getFactor() {
        return factor;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public String getProcessKey() {
        return processKey;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }

    public String getProcessDataMac() {
        return processDataMac;
    }

    public void setProcessDataMac(String processDataMac) {
        this.processDataMac = processDataMac;
    }

    @Override
    public String toString() {
        // Prints every field as held, including the user token and keys, and a null string field
        // appears as the text null.
        return "MetroQrCodeInfo{" +
                "qrInterval=" + qrInterval +
                ", operatorOS=" + operatorOS +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", userToken='" + userToken + '\'' +
                ", certCode='" + certCode + '\'' +
                ", cardMac='" + cardMac + '\'' +
                ", location='" + location + '\'' +
                ", cardType='" + cardType + '\'' +
                ", factor='" + factor + '\'' +
                ", processKey='" + processKey + '\'' +
                ", processDataMac='" + processDataMac +
                '}';
    }
}
