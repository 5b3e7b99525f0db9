/*
 * Read-only holder that Gson fills from the appointment answer; with no setters or constructor,
 * its fields get values only through deserialization.
 */
package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of a service appointment of the user.
 */
public class SvrAppointmentModel {
    private String svrAppointmentId;
    /**
     * When the answer omits a key, an int field reads 0 and a String field reads null.
     */
    private int svrAppointmentType;
    private String staName;
    private String startTime;
    private int svrStatus;
    private String remark;

    public String getSvrAppointmentId() {
        return svrAppointmentId;
    }

    public int getSvrAppointmentType() {
        return svrAppointmentType;
    }

    public String getStaName() {
        return staName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSvrStatus() {
        return svrStatus;
    }

    public String getRemark() {
        return remark;
    }
}
