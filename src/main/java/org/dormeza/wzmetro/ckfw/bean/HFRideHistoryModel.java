/*
 * Holds one ride record: an id, an entry/exit type flag, an order id, entry and exit station names
 * with their timestamps, and total, actual and discount amounts with a title. Values are only
 * stored and returned; nothing here computes an amount or checks that exit comes after entry.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class HFRideHistoryModel {
    //记录id（自增长）
    private Integer id;
    //记录类型
    private Integer entryExitFlag;
    //唯一标识
    private String orderId;
    //入站站点名
    private String entryStationName;
    //入站时间戳
    private Long entryTimeStamp;
    //出站站点名
    private String exitStationName;
    //出站时间戳
    private Long exitTimeStamp;
    //当前记录相关的总票价
    private String totalAmount;
    //当前记录相关的实际票价
    private String transAmount;
    //当前记录相关的优惠票价
    private String discountAmount;
    //当前记录的标题解释信息
    private String orderTitle;

    /**
     * Takes all eleven fields in declared order. Several String and Long arguments sit side by
     * side, so a swapped pair, such as the entry and exit timestamps, still compiles and silently
     * stores the wrong values.
     */
    public HFRideHistoryModel(Integer id, Integer entryExitFlag, String orderId, String entryStationName, Long entryTimeStamp, String exitStationName, Long exitTimeStamp, String totalAmount, String transAmount, String discountAmount, String orderTitle) {
        this.id = id;
        this.entryExitFlag = entryExitFlag;
        this.orderId = orderId;
        this.entryStationName = entryStationName;
        this.entryTimeStamp = entryTimeStamp;
        this.exitStationName = exitStationName;
        this.exitTimeStamp = exitTimeStamp;
        this.totalAmount = totalAmount;
        this.transAmount = transAmount;
        this.discountAmount = discountAmount;
        this.orderTitle = orderTitle;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getEntryExitFlag() {
        return entryExitFlag;
    }

    public void setEntryExitFlag(Integer entryExitFlag) {
        this.entryExitFlag = entryExitFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEntryStationName() {
        return entryStationName;
    }

    public void setEntryStationName(String entryStationName) {
        this.entryStationName = entryStationName;
    }

    /**
     * Returns a boxed Long that may be null, so assigning it to a long throws
     * NullPointerException; check it before arithmetic such as exit minus entry.
     */
    public Long getEntryTimeStamp() {
        return entryTimeStamp;
    }

    public void setEntryTimeStamp(Long entryTimeStamp) {
        this.entryTimeStamp = entryTimeStamp;
    }

    public String getExitStationName() {
        return exitStationName;
    }

    public void setExitStationName(String exitStationName) {
        this.exitStationName = exitStationName;
    }

    public Long getExitTimeStamp() {
        return exitTimeStamp;
    }

    public void setExitTimeStamp(Long exitTimeStamp) {
        this.exitTimeStamp = exitTimeStamp;
    }

    /**
     * Amounts are Strings, so any sum or difference needs parsing first; this class keeps no
     * relation between the total, actual and discount amounts.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }
}
