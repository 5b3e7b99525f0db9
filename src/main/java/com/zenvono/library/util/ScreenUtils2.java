/*
 * Sets the brightness of a single Activity window without changing the system-wide setting.
 */
package com.zenvono.library.util;

import android.app.Activity;
import android.view.WindowManager;

public final class ScreenUtils2 {

    /**
     * 设置当前窗口的亮度
     *
     * @param activity
     * @param max true为最大亮度，false恢复系统亮度
     */
    public static void setWindowBrightness(Activity activity, boolean max) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1 is full brightness. -1 removes the window override, so the user's system brightness
        // applies again.
        lp.screenBrightness = max ? 1 : -1;
        activity.getWindow().setAttributes(lp);
    }

}
