package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of the logged-in user's profile; read through its public fields.
 */
public class UserInfoModel {
    public String userId;
    public String phoneNo;
    public int certifyFlg;
    public String userName;
    public String photoUrl;
    public String photoThumbUrl;
    private boolean hasPsw;

    public boolean isHasPsw() {
        return hasPsw;
    }
}
