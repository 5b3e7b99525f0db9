/*
 * Carries five integer settings read by Gson: one for the whole app and one each for the QR code,
 * home, store and personal centre areas.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

public class ThemeModel {

    /**
     * Primitive ints, so a key absent from the JSON leaves its field at 0 rather than null. An
     * absent key therefore cannot be told apart from an explicit 0.
     */
    @SerializedName("global")
    private int global;
    @SerializedName("qrCode")
    private int qrCode;
    @SerializedName("home")
    private int home;
    @SerializedName("store")
    private int store;
    @SerializedName("personCenter")
    private int personCenter;

    public int getGlobal() {
        return global;
    }

    public void setGlobal(int global) {
        this.global = global;
    }

    public int getQrCode() {
        return qrCode;
    }

    public void setQrCode(int qrCode) {
        this.qrCode = qrCode;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public int getPersonCenter() {
        return personCenter;
    }

    public void setPersonCenter(int personCenter) {
        this.personCenter = personCenter;
    }
}
