package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the WeChat OAuth token answer.
 */
public class WxAuthModel {
    @SerializedName("access_token")
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
