/*
 * Upload request for two strings, agmData and ticketData, sent to the bluetoothMessage path. The
 * body is the common parameters from ApiHelper plus these two fields, signed by ApiHelper. The URL
 * is the SDK network URL followed by the path.
 */
package com.zentevio.qdmetro.qrcode.entity;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorlelin.ApiHelper;

public class GattUploadParams extends BaseRequestParam {

    public String agmData;
    public String ticketData;
    public static final String URL_UPLOAD_GATT_DATA = "/qdsdk/bluetoothMessage";

    public String getAgmData() {
        return agmData;
    }

    @Override
    public RequestBody getRequestBody() {
        JSONObject jsonObject = ApiHelper.buildCommonParams();
        try {
            // With org.json, putting a null value removes the key, so an unset field is left out
            // of the body.
            jsonObject.put("agmData", agmData);
            jsonObject.put("ticketData", ticketData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApiHelper.buildSignedBody(jsonObject);
    }

    @Override
    public String getRequestLink() {
        // Plain concatenation, so the network URL must not end with a slash or the path gets a
        // double slash.
        return sdkInitializeBean.getNetworkUrl() + URL_UPLOAD_GATT_DATA;
    }

    public String getTicketData() {
        return ticketData;
    }

    public void setAgmData(String agmData) {
        this.agmData = agmData;
    }

    public void setTicketData(String ticketData) {
        this.ticketData = ticketData;
    }
}
