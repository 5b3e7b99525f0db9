package org.dormeza.wzmetro.ckfw.bean.itps;

/**
 * Gson model of the user's ride profile: face registration, card binding and extension flags.
 */
public class UserProfileModel {
    private boolean registerFace;
    private boolean enableFace;
    private int extension;
    private boolean bindCard;

    public boolean isRegisterFace() {
        return registerFace;
    }

    public boolean isEnableFace() {
        return enableFace;
    }

    public int getExtension() {
        return extension;
    }

    public boolean isBindCard() {
        return bindCard;
    }
}
