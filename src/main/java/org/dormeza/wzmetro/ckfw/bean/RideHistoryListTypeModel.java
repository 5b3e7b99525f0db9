package org.dormeza.wzmetro.ckfw.bean;

/**
 * One tab of the ride history list: a city and the user id there.
 */
public class RideHistoryListTypeModel {
    private String cityId;
    private String cityName;
    private String userId;

    public RideHistoryListTypeModel(String cityId, String cityName, String userId) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.userId = userId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getUserId() {
        return userId;
    }
}
