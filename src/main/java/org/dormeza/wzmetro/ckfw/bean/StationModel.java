/*
 * Mutable holder filled through its setters and read back through its getters, with no checks or
 * logic in between.
 */
package org.dormeza.wzmetro.ckfw.bean;

/**
 * One ride shown in the ride history: stations, time, prices, status and the raw record.
 */
public class StationModel {
    private String time;
    /**
     * The three price fields are boxed Integer, so each stays null until set. Unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer price;
    private Integer priceAmount;
    private Integer priceDiscount;
    private String stationBegin;
    private String stationEnd;
    /**
     * Unlike the prices, status is a primitive int and reads 0 until set.
     */
    private int status;
    /**
     * Typed as Object so any record can be attached; callers must cast it back to the type they
     * stored.
     */
    private Object source;

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }

    public Integer getPrice() {
        return price;
    }
    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPriceAmount() {
        return priceAmount;
    }
    public void setPriceAmount(Integer priceAmount) {
        this.priceAmount = priceAmount;
    }

    public Integer getPriceDiscount() {
        return priceDiscount;
    }
    public void setPriceDiscount(Integer priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public String getStationBegin() {
        return stationBegin;
    }
    public void setStationBegin(String stationBegin) {
        this.stationBegin = stationBegin;
    }

    public String getStationEnd() {
        return stationEnd;
    }
    public void setStationEnd(String stationEnd) {
        this.stationEnd = stationEnd;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public Object getSource() {
        return source;
    }
    public void setSource(Object source) {
        this.source = source;
    }
}
