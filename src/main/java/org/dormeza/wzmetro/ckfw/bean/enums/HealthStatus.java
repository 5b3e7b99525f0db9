/*
 * Three states, ordered NONE, UN_AUTH, FORCE_UN_HEALTH by ordinal.
 */
package org.dormeza.wzmetro.ckfw.bean.enums;

/**
 * 健康码页面状态
 */
public enum HealthStatus {
    NONE,UN_AUTH,FORCE_UN_HEALTH
}
