// Stands in for Toaster (com.hjq.toast, not served here): short toasts through
// android.widget.Toast at the gravity last set.
package com.hjq.toast;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static int sGravity = Gravity.BOTTOM;
    private static int sXOffset;
    private static int sYOffset;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    /**
     * Toast runs on the calling thread here, unlike Toaster, which can be called from any thread.
     */
    public static void showShort(CharSequence text) {
        Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        toast.setGravity(sGravity, sXOffset, sYOffset);
        toast.show();
    }
}
