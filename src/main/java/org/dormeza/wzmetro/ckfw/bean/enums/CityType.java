package org.dormeza.wzmetro.ckfw.bean.enums;

/**
 * The ride code operators: value is the operator (org) id used by the backend, name the text shown.
 */
public enum CityType {
    WZMTR("wz", "温州"),
    HFMTR("hf", "合肥"),
    NBMTR("nb", "宁波"),
    JTCXM("jtcx", "交通出行码"),
    OTHER_MET("other", "其他城市");

    private final String value;
    private final String name;

    CityType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
