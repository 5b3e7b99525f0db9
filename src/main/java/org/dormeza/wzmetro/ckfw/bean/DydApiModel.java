/*
 * Carries two Strings, a city and a metroUid, with plain getters and setters and no checks.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class DydApiModel {
    private String city;
    private String metroUid;

    public String getMetroUid() {
        return metroUid;
    }

    public void setMetroUid(String metroUid) {
        this.metroUid = metroUid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
