/*
 * Holds a token and a flag saying whether user info is complete; until set, the flag defaults to
 * false and the token to null.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

public class ItpsTokenModel {

    private String token;

    private boolean userInfoCompleted;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUserInfoCompleted() {
        return userInfoCompleted;
    }

    public void setUserInfoCompleted(boolean userInfoCompleted) {
        this.userInfoCompleted = userInfoCompleted;
    }
}
