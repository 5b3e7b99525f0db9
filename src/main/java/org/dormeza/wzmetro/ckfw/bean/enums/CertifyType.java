/*
 * Pairs each identity document kind with a two-digit code and a display label; OTHER_CARD takes
 * 99, outside the 01 to 07 run.
 */
package org.dormeza.wzmetro.ckfw.bean.enums;

public enum CertifyType {
    ID_CARD("01", "身份证"),
    OFFICER_CARD("02", "军官证"),
    PASSPORT("03", "护照"),
    PASS_CARD("04", "港澳证"),
    TW_CARD("05", "台胞证"),
    POLICE_CARD("06", "警官证"),
    SOLDIER_CARD("07", "士兵证"),
    OTHER_CARD("99", "其他证件");

    private String type;
    private String msg;

    CertifyType(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters change the shared constant for the whole process, which affects every later getter
     * call.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
