/*
 * Holds a passage record like AcrossInfo, but carries an acrossIn string and a TradeRecord where
 * AcrossInfo has an AcrossType. Unlike AcrossInfo it has no empty constructor, so every instance
 * is built with all ten values at once. Its getters and setters read and write the fields directly
 * with no checks.
 */
package com.pelvovo.qrcodesdk.data;

import java.util.Date;

public class AcrossOutInfo {
    /**
     * Kept by reference, so the caller's Date and this field are the same object; mutating one
     * changes what the other sees.
     */
    private Date timeAcross;
    private String guidAcross;
    private String stationNameAcross;
    private String stationCodeAcross;
    private String lineNameAcross;
    private String lineCodeAcross;
    private String cityNameAcross;
    private String cityCodeAcross;
    /**
     * A plain string with no format check, unlike the AcrossType field in AcrossInfo; nothing in
     * this class links it to another record.
     */
    private String acrossIn;
    /**
     * Held by reference and may be null if the constructor or setter is given null; callers
     * reading its price fields must check it first.
     */
    private TradeRecord tradeRecord;

    /**
     * Eight of the ten arguments are Strings, seven of them in a row from guidAcross to acrossIn;
     * swapping two of them compiles without complaint and silently stores the wrong values.
     */
    public AcrossOutInfo(Date timeAcross, String guidAcross, String stationNameAcross,
            String stationCodeAcross, String lineNameAcross, String lineCodeAcross,
            String cityNameAcross, String cityCodeAcross, String acrossIn,
            TradeRecord tradeRecord) {
        this.timeAcross = timeAcross;
        this.guidAcross = guidAcross;
        this.stationNameAcross = stationNameAcross;
        this.stationCodeAcross = stationCodeAcross;
        this.lineNameAcross = lineNameAcross;
        this.lineCodeAcross = lineCodeAcross;
        this.cityNameAcross = cityNameAcross;
        this.cityCodeAcross = cityCodeAcross;
        this.acrossIn = acrossIn;
        this.tradeRecord = tradeRecord;
    }

    public Date getTimeAcross() {
        return timeAcross;
    }

    public void setTimeAcross(Date timeAcross) {
        this.timeAcross = timeAcross;
    }

    public String getGuidAcross() {
        return guidAcross;
    }

    public void setGuidAcross(String guidAcross) {
        this.guidAcross = guidAcross;
    }

    public String getStationNameAcross() {
        return stationNameAcross;
    }

    public void setStationNameAcross(String stationNameAcross) {
        this.stationNameAcross = stationNameAcross;
    }

    public String getStationCodeAcross() {
        return stationCodeAcross;
    }

    public void setStationCodeAcross(String stationCodeAcross) {
        this.stationCodeAcross = stationCodeAcross;
    }

    public String getLineNameAcross() {
        return lineNameAcross;
    }

    public void setLineNameAcross(String lineNameAcross) {
        this.lineNameAcross = lineNameAcross;
    }

    public String getLineCodeAcross() {
        return lineCodeAcross;
    }

    public void setLineCodeAcross(String lineCodeAcross) {
        this.lineCodeAcross = lineCodeAcross;
    }

    public String getCityNameAcross() {
        return cityNameAcross;
    }

    public void setCityNameAcross(String cityNameAcross) {
        this.cityNameAcross = cityNameAcross;
    }

    public String getCityCodeAcross() {
        return cityCodeAcross;
    }

    public void setCityCodeAcross(String cityCodeAcross) {
        this.cityCodeAcross = cityCodeAcross;
    }

    public String getAcrossIn() {
        return acrossIn;
    }

    public void setAcrossIn(String acrossIn) {
        this.acrossIn = acrossIn;
    }

    public TradeRecord getTradeRecord() {
        return tradeRecord;
    }

    public void setTradeRecord(TradeRecord tradeRecord) {
        this.tradeRecord = tradeRecord;
    }
}
