/*
 * Holds a metro line's id, line number and name as strings, filled by Gson and read only through
 * getters.
 */
package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of a metro line.
 */
public class LineModel {
    private String lineId;
    private String lineNo;
    private String name;

    public String getLineId() {
        return lineId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getName() {
        return name;
    }
}
