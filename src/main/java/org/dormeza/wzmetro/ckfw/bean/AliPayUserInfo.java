package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of the Alipay account profile handed back after authorisation.
 */
public class AliPayUserInfo {
    private String nickName;
    private String userId;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }
}
