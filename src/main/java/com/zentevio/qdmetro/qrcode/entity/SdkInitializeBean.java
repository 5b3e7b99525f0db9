/*
 * Holds SDK settings in two groups: the server URL, merchant and public key are set together by
 * setSdkInitInfo, and the user token is set separately by setSdkUserInfo.
 */
package com.zentevio.qdmetro.qrcode.entity;

public class SdkInitializeBean {
    /**
     * 网络请求地址
     */
    public String networkUrl;
    public String merchant;
    public String publicKey;

    /**
     * 用户token
     */
    public String token;

    public String getMerchant() {
        return merchant;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getToken() {
        return token;
    }

    /**
     * Overwrites all three together and leaves the token untouched.
     */
    public void setSdkInitInfo(String url, String merchant, String publicKey) {
        this.networkUrl = url;
        this.merchant = merchant;
        this.publicKey = publicKey;
    }

    public void setSdkUserInfo(String token) {
        this.token = token;
    }

}
