/*
 * Holds one trade's order code, creation time and two amounts, all set together in the only
 * constructor and changed field by field through the setters.
 */
package com.pelvovo.qrcodesdk.data;

import java.util.Date;

public class TradeRecord {
    private String orderCode; // 业务流水号
    private Date timeCreate; // 业务完成时间
    /**
     * Both amounts are Strings stored as given, not parsed; any sum or comparison needs the caller
     * to parse them, and a non-numeric value is not rejected here.
     */
    private String priceTrade; // 交易金额
    private String priceActually; // 实收金额

    public TradeRecord(String orderCode, Date timeCreate, String priceTrade, String priceActually) {
        this.orderCode = orderCode;
        this.timeCreate = timeCreate;
        this.priceTrade = priceTrade;
        this.priceActually = priceActually;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Date getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(Date timeCreate) {
        this.timeCreate = timeCreate;
    }

    public String getPriceTrade() {
        return priceTrade;
    }

    public void setPriceTrade(String priceTrade) {
        this.priceTrade = priceTrade;
    }

    public String getPriceActually() {
        return priceActually;
    }

    public void setPriceActually(String priceActually) {
        this.priceActually = priceActually;
    }
}
