/*
 * Holds one gate passage record: a timestamp, an identifier, station, line and city names with
 * their codes, and an AcrossType for the kind of passage. It is a plain mutable holder with a full
 * constructor and an empty one, and its getters and setters read and write the fields directly
 * with no checks.
 */
package com.pelvovo.qrcodesdk.data;

import java.util.Date;

public class AcrossInfo {
    /**
     * Stored by reference in both the constructor and setTimeAcross, so later changes the caller
     * makes to the same Date object show up here, and changes made through the object from
     * getTimeAcross reach this record.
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
     * Holds one of the two AcrossType constants or null; AcrossType.fromInt gives null for any
     * value other than 7 or 8, so a record built from a raw number may carry null here.
     */
    private AcrossType type;

    public AcrossInfo(Date timeAcross, String guidAcross, String stationNameAcross,
            String stationCodeAcross, String lineNameAcross, String lineCodeAcross,
            String cityNameAcross, String cityCodeAcross, AcrossType type) {
        this.timeAcross = timeAcross;
        this.guidAcross = guidAcross;
        this.stationNameAcross = stationNameAcross;
        this.stationCodeAcross = stationCodeAcross;
        this.lineNameAcross = lineNameAcross;
        this.lineCodeAcross = lineCodeAcross;
        this.cityNameAcross = cityNameAcross;
        this.cityCodeAcross = cityCodeAcross;
        this.type = type;
    }
    /**
     * Leaves every field null, so each getter returns null until its setter is called.
     */
    public AcrossInfo() {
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

    public AcrossType getType() {
        return type;
    }

    public void setType(AcrossType type) {
        this.type = type;
    }
}
