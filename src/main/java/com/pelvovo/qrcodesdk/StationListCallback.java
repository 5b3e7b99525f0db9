/*
 * Caches the full station-list response as JSON under "itps_station_list"; a failure is ignored
 * and leaves any earlier cached list untouched.
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.util.CacheUtil;
import com.pelvovo.qrcodesdk.util.request.RequestBuilder;

import org.json.JSONObject;

class StationListCallback implements RequestBuilder.RequestCallback {
    final QRCode qrCode;

    StationListCallback(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject result = (JSONObject) response;
        CacheUtil.saveJsonObject("itps_station_list", result);
    }

    @Override
    public void onFailure(int code, String message) {
        // nothing
    }
}
