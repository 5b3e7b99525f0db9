/*
 * Static helpers for the floating window: converting dp to pixels, getting the window manager, and
 * reading the status bar height and screen width. The private constructor prevents instances.
 */
package org.dormeza.wzmetro.ckfw.ui.component.floatView;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen and window helpers for the floating window.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        // The cast truncates; for example, 10.3 dp at density 1.5 is 15.45, which becomes 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an identifier of 0 means it
        // was not found, and the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @param isIncludeNav true for the full display width, navigation bar included
     */
    public static int getScreenWidth(Context context, boolean isIncludeNav) {
        if (isIncludeNav) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics gives the full display size including system bars, while the other
            // branch uses the resource metrics, which can be narrower when a navigation bar takes
            // space.
            getWindowManager(context).getDefaultDisplay().getRealMetrics(metrics);
            return metrics.widthPixels;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
