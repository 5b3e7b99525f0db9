/*
 * Maps one Gson-parsed ride order: status, entry and exit station names and times, order code, pay
 * and order channels, payable, paid and discount prices, and an activity remark. Every field uses
 * @SerializedName with a capitalized key, so renaming a Java field is harmless, while editing an
 * annotation value breaks matching with the payload. Times stay as raw Strings and prices as boxed
 * Integers; nothing here parses or checks them.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

public class JPushOrderModel {

    /**
     * No doc comment; its codes are not defined here, and like every field it stays null when its
     * key is missing.
     */
    @SerializedName(value = "Status")
    private Integer status;

    /**
     * 进站站点
     */
    @SerializedName(value = "StationNameIn")
    private String stationNameIn;

    /**
     * 出站站点
     */
    @SerializedName(value = "StationNameOut")
    private String stationNameOut;

    /**
     * 进站时间
     */
    @SerializedName(value = "AcrossTimeIn")
    private String acrossTimeIn;

    /**
     * 出站时间
     */
    @SerializedName(value = "AcrossTimeOut")
    private String acrossTimeOut;

    /**
     * 订单号
     */
    @SerializedName(value = "OrderCode")
    private String orderCode;

    /**
     * 渠道支付
     */
    @SerializedName(value = "ChannelPay")
    private Integer channelPay;

    /**
     * 渠道
     */
    @SerializedName(value = "ChannelOrder")
    private Integer channelOrder;

    /**
     * 应付金额
     */
    @SerializedName(value = "PriceAmount")
    private Integer priceAmount;

    /**
     * 实付金额
     */
    @SerializedName(value = "PriceActually")
    private Integer priceActually;
    /**
     * 优惠金额
     */
    @SerializedName(value = "PriceDiscount")
    private Integer priceDiscount;

    /**
     * Annotated but undocumented; holds the remark text as received.
     */
    @SerializedName(value = "ActivityRemark")
    private String activityRemark;

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    /**
     * Prices are boxed Integers, so unboxing a null one into an int throws NullPointerException.
     */
    public Integer getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(Integer priceAmount) {
        this.priceAmount = priceAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * No rule ties the three prices together; for example, 500 payable, 100 discount and 300 paid
     * would be stored unchanged.
     */
    public Integer getPriceActually() {
        return priceActually;
    }

    public void setPriceActually(Integer priceActually) {
        this.priceActually = priceActually;
    }

    public Integer getPriceDiscount() {
        return priceDiscount;
    }

    public void setPriceDiscount(Integer priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public String getStationNameIn() {
        return stationNameIn;
    }

    public void setStationNameIn(String stationNameIn) {
        this.stationNameIn = stationNameIn;
    }

    public String getStationNameOut() {
        return stationNameOut;
    }

    public void setStationNameOut(String stationNameOut) {
        this.stationNameOut = stationNameOut;
    }

    public String getAcrossTimeIn() {
        return acrossTimeIn;
    }

    public void setAcrossTimeIn(String acrossTimeIn) {
        this.acrossTimeIn = acrossTimeIn;
    }

    public String getAcrossTimeOut() {
        return acrossTimeOut;
    }

    public void setAcrossTimeOut(String acrossTimeOut) {
        this.acrossTimeOut = acrossTimeOut;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * channelPay and channelOrder are separate Integer codes, and neither is checked here against
     * a set of known values.
     */
    public Integer getChannelPay() {
        return channelPay;
    }

    public void setChannelPay(Integer channelPay) {
        this.channelPay = channelPay;
    }

    public Integer getChannelOrder() {
        return channelOrder;
    }

    public void setChannelOrder(Integer channelOrder) {
        this.channelOrder = channelOrder;
    }
}
