/*
 * Keeps the activity passed to bind and does nothing else with it.
 */
package org.dormeza.wzmetro.ckfw.wxapi.handler;

import android.app.Activity;

public class ParkWXHandler {
    private Activity mActivity;

    public void bind(Activity activity) {
        mActivity = activity;
    }
}
