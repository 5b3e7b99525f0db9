/*
 * Draggable floating container that is shown either as a system overlay window or, when the
 * overlay permission is missing, as a child of the top activity's DecorView. The constructor
 * builds WindowManager parameters at the given x,y; addToWindow and removeFromWindow choose the
 * host through checkFloatPermission and return true only when they took the WindowManager path.
 * onInterceptTouchEvent records the touch-down point and claims the gesture once it passes touch
 * slop, after which onTouchEvent moves the view with the finger. mParams holds the current
 * position for both hosts.
 */
package org.dormeza.wzmetro.ckfw.ui.component.floatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.common.manager.ActivityManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.dormeza.wzmetro.ckfw.R;

public class FloatView extends FrameLayout{

    /**
     * Start position from the constructor; after each touch-down, the finger's offset inside the
     * view, with mDownY also including the status bar height.
     */
    private int mDownX;
    private int mDownY;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Screen coordinates of the last touch-down, used only to measure drag distance against touch
     * slop.
     */
    private int mDownRawX;
    private int mDownRawY;

    public FloatView(Context context, int x, int y) {
        super(context);
        mDownX = x;
        mDownY = y;
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        int padding = PlayerUtils.dp2px(getContext(), 1);
        setPadding(padding, padding, padding, padding);
        initWindow();
        setClickable(false);
    }

    private void initWindow() {
        mWindowManager = PlayerUtils.getWindowManager(getContext().getApplicationContext());
        mParams = new WindowManager.LayoutParams();
        // From API 26 TYPE_SYSTEM_ALERT can no longer be used for app overlays, so
        // TYPE_APPLICATION_OVERLAY is chosen there.
        if (Build.VERSION.SDK_INT >= 26) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.format = PixelFormat.TRANSLUCENT;
        // The overlay never takes key focus, so key events keep going to the window behind it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.windowAnimations = R.style.FloatWindowAnimation;
        // With START|TOP gravity, x and y are offsets from the top-left corner, which is why the
        // DecorView path can reuse them directly as margins.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.x = mDownX;
        mParams.y = mDownY;
    }

    public boolean addToWindow() {
        // 没有悬浮窗权限时挂到当前页面的DecorView上
        if (!checkFloatPermission(ActivityManager.getInstance().getTaskTopActivity()) && getParent() == null) {
            // The window position is copied into margins so the view appears at the same spot in
            // either host; this path returns false.
            ViewGroup decorView = (ViewGroup)ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mParams.width, mParams.height);
            params.leftMargin = mParams.x;
            params.topMargin = mParams.y;
            decorView.addView(this, params);
            return false;
        }
        if (mWindowManager != null) {
            // From API 19 isAttachedToWindow prevents adding twice and yields false if already
            // attached; older versions check the parent instead and turn any add failure into
            // false.
            if (Build.VERSION.SDK_INT >= 19) {
                if (!isAttachedToWindow()) {
                    mWindowManager.addView(this, mParams);
                    return true;
                }
                return false;
            } else {
                try {
                    if (getParent() == null) {
                        mWindowManager.addView(this, mParams);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    public boolean removeFromWindow() {
        // Mirrors addToWindow: without permission the view is detached from the DecorView,
        // otherwise removeViewImmediate takes it out of the window manager synchronously.
        if (!checkFloatPermission(ActivityManager.getInstance().getTaskTopActivity()) && getParent() != null) {
            ViewGroup parent = (ViewGroup)ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView();
            parent.removeView(this);
            return false;
        }
        if (mWindowManager != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (isAttachedToWindow()) {
                    mWindowManager.removeViewImmediate(this);
                    return true;
                }
                return false;
            } else {
                try {
                    if (getParent() != null) {
                        mWindowManager.removeViewImmediate(this);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean dispatch = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = (int)ev.getRawX();
                mDownRawY = (int)ev.getRawY();
                // mDownX and mDownY now become the finger's offset inside the view, replacing the
                // constructor's start position.
                mDownX = (int)ev.getX();
                mDownY = (int)(ev.getY() + PlayerUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getRawX() - mDownRawX);
                float moveY = Math.abs(ev.getRawY() - mDownRawY);
                // Returning true once either axis passes touch slop hands the rest of the gesture
                // to onTouchEvent; with a slop of 8 px, a 5 px wobble still reaches the children
                // as a tap.
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() || moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dispatch = true;
                }
                break;
        }
        return dispatch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getRawX();
            int y = (int)event.getRawY();
            // Subtracting the touch-down offset keeps the grabbed point under the finger: rawX 500
            // with mDownX 40 gives x 460.
            mParams.x = x - mDownX;
            mParams.y = y - mDownY;
            // The overlay window is moved through updateViewLayout only when the view is not in
            // the DecorView and the permission is granted; otherwise it is moved by margins.
            if (getParent() != ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView() && checkFloatPermission(ActivityManager.getInstance().getTaskTopActivity())) {
                if (getParent() == ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView()) return super.onTouchEvent(event);
                mWindowManager.updateViewLayout(this, mParams);
            } else {
                // This branch expects FrameLayout.LayoutParams, as set by the DecorView path of
                // addToWindow.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
                int screenWidth = PlayerUtils.getScreenWidth(getContext(), true);
                // Clamps x to the screen width. The right-edge check uses the view's laid-out
                // width, since the params width is WRAP_CONTENT.
                int finalX = mParams.x < 0 ? 0 : (mParams.x + getWidth() > screenWidth * 1.0f ? screenWidth - getWidth() : mParams.x);
                // With a screen width of 1080 and a view width of 200, x 950 becomes 880 and x -30
                // becomes 0.
                params.leftMargin = finalX;
                // The status bar height folded into mDownY is added back: rawY 500, touch y 40 and
                // status bar 60 give mDownY 100, mParams.y 400 and a top margin of 460; it never
                // goes below zero.
                params.topMargin = Math.max(mParams.y + PlayerUtils.getStatusBarHeight(getContext()), 0);
                params.width = mParams.width;
                params.height = mParams.height;
                setLayoutParams(params);
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Overlay permission is reported true below API 19, comes from Settings.canDrawOverlays from
     * API 23, and in between comes from AppOpsManager.checkOp called by reflection for the calling
     * uid and this package, compared with MODE_ALLOWED.
     */
    public static boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT < 19){
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        try {
            Class<?> clzContext = Class.forName("android.content.Context");
            Field field = clzContext.getDeclaredField("APP_OPS_SERVICE");
            field.setAccessible(true);
            Object obj = field.get(clzContext);
            // If the service-name constant is not a String, the service cannot be looked up and
            // the permission is reported missing.
            if (!(obj instanceof String)) {
                return false;
            }
            String serviceName = (String)obj;
            Object systemService = clzContext.getMethod("getSystemService", String.class).invoke(context, serviceName);
            Class<?> clzAppOpsManager = Class.forName("android.app.AppOpsManager");
            Field fieldAllowed = clzAppOpsManager.getDeclaredField("MODE_ALLOWED");
            fieldAllowed.setAccessible(true);
            int intValue = (int) fieldAllowed.getInt(clzAppOpsManager);
            Method method = clzAppOpsManager.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            // 24 为悬浮窗权限对应的操作码
            int check = (int) method.invoke(systemService, 24, Binder.getCallingUid(), context.getPackageName());
            return check == intValue;
        } catch (Exception e) {
            return false;
        }
    }
}
