/*
 * Wraps one data-free nested event type whose class alone signals that app information should be
 * refreshed.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class HomeEvent {
    /**
     * 更新应用信息（应用列表更新后）
     */
    public static class UpdateAppInfoEvent {
    }
}
