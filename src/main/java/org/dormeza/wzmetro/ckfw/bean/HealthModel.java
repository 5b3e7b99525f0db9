package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of one health-code record; the app reads no field of it.
 */
public class HealthModel {
}
