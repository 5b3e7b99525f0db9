package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of an information category (one tab of the information list).
 */
public class InformationTypeModel {
    private String infoTypeId;
    private String infoTypeName;

    public String getInfoTypeId() {
        return infoTypeId;
    }

    public String getInfoTypeName() {
        return infoTypeName;
    }
}
