/*
 * Maps one Gson-parsed station crossing record: station name, type, crossing time kept as raw
 * text, channel and a GuidAcross value. Each field is bound to a capitalized JSON key by
 * @SerializedName, so the Java names can change, but the annotation values must match the payload.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

public class JPushAcrossModel {

    /**
     * 站点名称
     */
    @SerializedName(value = "StationName")
    private String stationName;
    /**
     * 类型
     */
    @SerializedName(value = "Type")
    private Integer type;
    /**
     * 过站时间
     */
    @SerializedName(value = "AcrossTime")
    private String acrossTime;

    /**
     * 渠道
     */
    @SerializedName(value = "ChannelOrder")
    private Integer channelOrder;

    /**
     * Has no doc comment; a missing key leaves it, like every field here, null.
     */
    @SerializedName(value = "GuidAcross")
    private String guidAcross;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAcrossTime() {
        return acrossTime;
    }

    public void setAcrossTime(String acrossTime) {
        this.acrossTime = acrossTime;
    }

    public Integer getChannelOrder() {
        return channelOrder;
    }

    public void setChannelOrder(Integer channelOrder) {
        this.channelOrder = channelOrder;
    }

    public String getGuidAcross() {
        return guidAcross;
    }

    public void setGuidAcross(String guidAcross) {
        this.guidAcross = guidAcross;
    }
}
