/*
 * Generic envelope holding a busType, an alias list and an extras payload of type T, each bound to
 * its JSON key.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson needs the full generic type, for example through a TypeToken; parsing with the raw class
 * turns a JSON object in extras into a map, not a T.
 */
public class JPushMessageModel<T> {

    @SerializedName(value = "busType")
    private String busType;

    @SerializedName(value = "alias")
    private List<String> alias;

    @SerializedName(value = "extras")
    private T extras;

    public T getExtras() {
        return extras;
    }

    public void setExtras(T extras) {
        this.extras = extras;
    }

    public List<String> getAlias() {
        return alias;
    }

    public void setAlias(List<String> alias) {
        this.alias = alias;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }
}
