/*
 * Wraps one String-to-Boolean map, authSetting, which is set at construction or replaced whole
 * through the setter; the reference is stored as given, not copied.
 */
package org.dormeza.wzmetro.ckfw.bean.web;

import java.util.Map;

public class SettingsModel {
    private Map<String, Boolean> authSetting;

    public SettingsModel(Map<String, Boolean> authSetting) {
        this.authSetting = authSetting;
    }

    public Map<String, Boolean> getAuthSetting() {
        return authSetting;
    }

    public void setAuthSetting(Map<String, Boolean> authSetting) {
        this.authSetting = authSetting;
    }
}
