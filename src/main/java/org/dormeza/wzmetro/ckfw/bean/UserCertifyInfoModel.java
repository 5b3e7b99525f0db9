package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of the user's verified identity.
 */
public class UserCertifyInfoModel {
    private String realName;
    private String cardNo;

    public String getRealName() {
        return realName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
