/*
 * Immutable value set once in the constructor. With no getters, its four fields are read only by
 * reflection-based serialization.
 */
package org.dormeza.wzmetro.ckfw.bean.common;

/**
 * Device identity handed to web pages as JSON.
 */
public class DeviceInfo {
    private final String id;
    private final String brand;
    private final String manufacturer;
    private final String model;

    public DeviceInfo(String id, String brand, String manufacturer, String model) {
        this.id = id;
        this.brand = brand;
        this.manufacturer = manufacturer;
        this.model = model;
    }
}
