package org.dormeza.wzmetro.ckfw.bean.wzjtb;

/**
 * Gson model of a transport-card ride code answer.
 */
public class WzjtbQrCodeModel {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
