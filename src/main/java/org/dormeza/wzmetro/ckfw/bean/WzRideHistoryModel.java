/*
 * Models a page of ride history as Gson reads it: a count, a total amount and a list of orders.
 * Each ItemsDTO holds one order's start and end stations, status, creation time, order code,
 * channel codes and several price figures. No totals are computed here. count, totalAmount and the
 * item prices are kept exactly as the JSON gives them, and nothing makes them agree with the size
 * or sum of items.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WzRideHistoryModel {

    /**
     * Boxed, so count is null when its key is absent, unlike totalAmount, which falls back to 0.
     */
    @SerializedName("count")
    private Integer count;
    /**
     * Gson reads either TotalAmount or totalAmount into this field and writes it back as
     * TotalAmount. If both keys appear, the one read last wins, and if neither appears the int
     * stays 0.
     */
    @SerializedName(value = "TotalAmount", alternate = {"totalAmount"})
    private int totalAmount;
    /**
     * Null rather than empty when the items key is missing.
     */
    @SerializedName("items")
    private List<ItemsDTO> items;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    public static class ItemsDTO {

        /**
         * All the price fields are boxed Integers, each null if its key is absent. Nothing here
         * relates priceAmount, priceDiscount, priceActually and priceRefund to one another.
         */
        @SerializedName("priceAmount")
        private Integer priceAmount;
        @SerializedName("priceDiscount")
        private Integer priceDiscount;
        @SerializedName("channelPay")
        private Integer channelPay;
        @SerializedName("stationBegin")
        private String stationBegin;
        @SerializedName("stationEnd")
        private String stationEnd;
        /**
         * status, channelPay and channelOrder are raw integer codes that this class neither checks
         * nor maps to anything.
         */
        @SerializedName("status")
        private Integer status;
        @SerializedName("timeCreate")
        private String timeCreate;
        @SerializedName("channelOrder")
        private Integer channelOrder;
        @SerializedName("orderCode")
        private String orderCode;
        @SerializedName("priceActually")
        private Integer priceActually;
        @SerializedName("priceRefund")
        private Integer priceRefund;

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

        public Integer getChannelPay() {
            return channelPay;
        }

        public void setChannelPay(Integer channelPay) {
            this.channelPay = channelPay;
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

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getTimeCreate() {
            return timeCreate;
        }

        public void setTimeCreate(String timeCreate) {
            this.timeCreate = timeCreate;
        }

        public Integer getChannelOrder() {
            return channelOrder;
        }

        public void setChannelOrder(Integer channelOrder) {
            this.channelOrder = channelOrder;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public Integer getPriceActually() {
            return priceActually;
        }

        public void setPriceActually(Integer priceActually) {
            this.priceActually = priceActually;
        }

        public Integer getPriceRefund() {
            return priceRefund;
        }

        public void setPriceRefund(Integer priceRefund) {
            this.priceRefund = priceRefund;
        }
    }
}
