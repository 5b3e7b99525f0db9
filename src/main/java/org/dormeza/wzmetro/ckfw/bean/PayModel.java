/*
 * Describes one payment channel in the pay page list and can travel between pages as Serializable.
 * The no-argument constructor leaves every field at its default. The shorter constructors set only
 * the channel, the open state, the bank name and optionally the sort order. They leave the card
 * fields and icon null and master false.
 */
package org.dormeza.wzmetro.ckfw.bean;

import java.io.Serializable;

/**
 * One payment channel of the user as listed on the pay page: channel code, bound card data,
 * whether it is open and the master channel, and its place in the list.
 */
public class PayModel implements Serializable {
    private int channelPay;
    private boolean master;
    private boolean open;
    private String bankName;
    private String endCardCode;
    private String guidBind;
    private String bankCode;
    private String icon;
    /**
     * Position of the channel in the list; it is 0 unless set, so entries built without it all
     * tie.
     */
    private int sort;

    public PayModel() {
    }

    public PayModel(int channelPay, boolean open, String bankName) {
        this.channelPay = channelPay;
        this.open = open;
        this.bankName = bankName;
    }

    /**
     * Chains to the three-argument constructor, then adds the sort value. For example, new
     * PayModel(1, true, name, 2) yields channel 1, open, sort 2 and master false.
     */
    public PayModel(int channelPay, boolean open, String bankName, int sort) {
        this(channelPay, open, bankName);
        this.sort = sort;
    }

    public int getChannelPay() {
        return channelPay;
    }

    public void setChannelPay(int channelPay) {
        this.channelPay = channelPay;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEndCardCode() {
        return endCardCode;
    }

    public void setEndCardCode(String endCardCode) {
        this.endCardCode = endCardCode;
    }

    public String getGuidBind() {
        return guidBind;
    }

    public void setGuidBind(String guidBind) {
        this.guidBind = guidBind;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
