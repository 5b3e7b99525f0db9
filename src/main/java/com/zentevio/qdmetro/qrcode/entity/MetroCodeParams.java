/*
 * Request for a QR code sent to the qrCode path. It carries a force flag and a pay code on top of
 * the common parameters from ApiHelper, and the signed body goes to the SDK network URL plus the
 * path.
 */
package com.zentevio.qdmetro.qrcode.entity;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorlelin.ApiHelper;

public class MetroCodeParams extends BaseRequestParam {

    /**
     * A primitive, so it is sent as false when setForce is never called.
     */
    public boolean force;
    public String payCode;
    public static final String URL_METRO_QR_CODE = "/qdsdk/qrCode";

    public String getPayCode() {
        return payCode;
    }

    @Override
    public RequestBody getRequestBody() {
        JSONObject jsonObject = ApiHelper.buildCommonParams();
        try {
            // An unset payCode is null, and putting null drops the key from the body.
            jsonObject.put("force", force);
            jsonObject.put("payCode", payCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApiHelper.buildSignedBody(jsonObject);
    }

    @Override
    public String getRequestLink() {
        return sdkInitializeBean.getNetworkUrl() + URL_METRO_QR_CODE;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
