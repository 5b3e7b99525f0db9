/*
 * Wraps a list of AcrossInfo records with a status code and message; the no-arg constructor keeps
 * the defaults of 200 and an empty message.
 */
package com.pelvovo.qrcodesdk.data;

import java.util.List;

public class AcrossListResponse {
    /*response*/
    private int code = 200;
    private String message = "";
    /*data*/
    private List<AcrossInfo> acrossList;

    public AcrossListResponse() {
    }

    public AcrossListResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AcrossInfo> getAcrossList() {
        return acrossList;
    }

    public void setAcrossList(List<AcrossInfo> acrossList) {
        this.acrossList = acrossList;
    }
}
