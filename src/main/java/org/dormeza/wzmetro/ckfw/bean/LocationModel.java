/*
 * Origin and destination are fixed at construction, and fromName has no getter. The four s/d
 * coordinates start null and must be set before they are handed on.
 */
package org.dormeza.wzmetro.ckfw.bean;

/**
 * A route for the map apps: origin and destination as sent by the page (bd09ll), plus the
 * sLat/sLng/dLat/dLng pair actually handed to the chosen map app.
 */
public class LocationModel {
    private String fromName;
    private String fromLat;
    private String fromLng;
    private String toLat;
    private String toLng;
    private String toName;
    /**
     * Kept apart from the from/to fields, so the original values stay untouched when these are
     * filled.
     */
    private String sLat;
    private String sLng;
    private String dLat;
    private String dLng;

    /**
     * Stores the six strings as given without parsing, so a malformed coordinate only shows up
     * when a caller parses it. In the argument order, the destination latitude and longitude come
     * before its name.
     */
    public LocationModel(String fromName, String fromLat, String fromLng, String toLat, String toLng, String toName) {
        this.fromName = fromName;
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.toLat = toLat;
        this.toLng = toLng;
        this.toName = toName;
    }

    public String getFromLat() {
        return fromLat;
    }

    public String getFromLng() {
        return fromLng;
    }

    public String getToLat() {
        return toLat;
    }

    public String getToLng() {
        return toLng;
    }

    public String getToName() {
        return toName;
    }

    public String getsLat() {
        return sLat;
    }

    public void setsLat(String sLat) {
        this.sLat = sLat;
    }

    public String getsLng() {
        return sLng;
    }

    public void setsLng(String sLng) {
        this.sLng = sLng;
    }

    public String getdLat() {
        return dLat;
    }

    public void setdLat(String dLat) {
        this.dLat = dLat;
    }

    public String getdLng() {
        return dLng;
    }

    public void setdLng(String dLng) {
        this.dLng = dLng;
    }
}
