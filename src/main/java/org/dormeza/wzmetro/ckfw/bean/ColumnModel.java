/*
 * Holds one home column's id, name, picture URL and route URL as filled by Gson; it has no
 * setters, so the values are fixed once parsed.
 */
package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of one home column picture.
 */
public class ColumnModel {
    private String columnId;
    private String columnName;
    private String imgUrl;
    private String routeUrl;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }
}
