/*
 * Gson fills these fields by their exact names, so renaming a field would stop it receiving its
 * key.
 */
package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of the WeChat user profile.
 */
public class WxUserInfoModel {
    private String nickname;
    private String openid;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
