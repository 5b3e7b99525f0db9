/*
 * Carries a user's avatarUrl, nickname, and an encryptData string with its iv, mapped to and from
 * JSON by Gson through the annotated fields, with plain getters and setters.
 */
package org.dormeza.wzmetro.ckfw.bean.web;

import com.google.gson.annotations.SerializedName;

public class UserInfoModel {
    @SerializedName("avatarUrl")
    private String avatarUrl;

    @SerializedName("encryptData")
    private String encryptData;

    @SerializedName("iv")
    private String iv;

    @SerializedName("nickname")
    private String nickname;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}
