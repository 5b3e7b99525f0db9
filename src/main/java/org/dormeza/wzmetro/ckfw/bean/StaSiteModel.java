/*
 * Describes one station as Gson reads it: identifiers, name, map coordinates, the first and last
 * times for the up and down directions, and a line number. Each field is a plain holder filled
 * through its @SerializedName key, with no validation.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

public class StaSiteModel {

    @SerializedName("staId")
    private String staId;
    @SerializedName("staNo")
    private String staNo;
    @SerializedName("name")
    private String name;
    /**
     * Boxed Double rather than double, so a missing or null staLng or staLat stays null. Unboxing
     * such a value in arithmetic throws NullPointerException.
     */
    @SerializedName("staLng")
    private Double staLng;
    @SerializedName("staLat")
    private Double staLat;
    /**
     * All four direction times are kept as the strings received. Nothing here parses them or
     * checks that a start comes before its end.
     */
    @SerializedName("upStartTime")
    private String upStartTime;
    @SerializedName("upEndTime")
    private String upEndTime;
    @SerializedName("downStartTime")
    private String downStartTime;
    @SerializedName("downEndTime")
    private String downEndTime;
    @SerializedName("lineNo")
    private String lineNo;

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getStaNo() {
        return staNo;
    }

    public void setStaNo(String staNo) {
        this.staNo = staNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getStaLng() {
        return staLng;
    }

    public void setStaLng(Double staLng) {
        this.staLng = staLng;
    }

    public Double getStaLat() {
        return staLat;
    }

    public void setStaLat(Double staLat) {
        this.staLat = staLat;
    }

    public String getUpStartTime() {
        return upStartTime;
    }

    public void setUpStartTime(String upStartTime) {
        this.upStartTime = upStartTime;
    }

    public String getUpEndTime() {
        return upEndTime;
    }

    public void setUpEndTime(String upEndTime) {
        this.upEndTime = upEndTime;
    }

    public String getDownStartTime() {
        return downStartTime;
    }

    public void setDownStartTime(String downStartTime) {
        this.downStartTime = downStartTime;
    }

    public String getDownEndTime() {
        return downEndTime;
    }

    public void setDownEndTime(String downEndTime) {
        this.downEndTime = downEndTime;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }
}
