package org.dormeza.wzmetro.ckfw.bean.wzjtb;

/**
 * Gson model of the transport-card account state.
 */
public class WzjtbUserInfoModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
