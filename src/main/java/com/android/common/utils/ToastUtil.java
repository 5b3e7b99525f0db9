/*
 * Shows short toasts at the bottom of the screen through the Toaster library, and schedules each
 * one on the main thread so any thread may call it. init must run first with the Application,
 * whose context also resolves string resources.
 */
package com.android.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;

import com.hjq.toast.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtil {

    private static final String MAIN_THREAD_NAME = Looper.getMainLooper().getThread().getName();
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
        Toaster.init((Application) context);
    }

    /**
     * The length argument is ignored; every toast is shown short.
     */
    public static void showToast(final String msg, final int length) {
        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                Toaster.setGravity(Gravity.BOTTOM, -1, 150);
                Toaster.showShort(msg);
            }
        });
    }

    /**
     * Fails if called before init or after destroy, because sContext is then null.
     */
    public static void showToast(int resStrId) {
        showToast(sContext.getString(resStrId));
    }

    public static void showToast(String msg) {
        showToast(msg, -1);
    }

    public static void destroy() {
        sContext = null;
    }
}
