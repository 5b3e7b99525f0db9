/*
 * Draggable floating container whose addToWindow attaches it only to the top activity's DecorView,
 * and only when the overlay permission is missing and it has no parent; removeFromWindow detaches
 * it under the matching conditions. Both methods return false on every path. The constructor still
 * builds overlay WindowManager parameters, which hold the position used for margins. Touch
 * handling records the touch-down offset, claims the gesture past touch slop and then moves the
 * view through either updateViewLayout or FrameLayout margins.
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

public class FloatView2 extends FrameLayout{

    /**
     * Constructor start position, later replaced by the finger's offset inside the view at each
     * touch-down; the y offset includes the status bar height.
     */
    private int mDownX;
    private int mDownY;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Raw screen point of the last touch-down, compared against touch slop.
     */
    private int mDownRawX;
    private int mDownRawY;

    public FloatView2(Context context, int x, int y) {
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
        // API 26 and later need TYPE_APPLICATION_OVERLAY for app overlay windows.
        if (Build.VERSION.SDK_INT >= 26) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.windowAnimations = R.style.FloatWindowAnimation;
        // Top-left gravity makes x and y plain offsets, matching their later use as left and top
        // margins.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.x = mDownX;
        mParams.y = mDownY;
    }

    public boolean addToWindow() {
        // 仅在没有悬浮窗权限时挂到当前页面的DecorView上
        if (!checkFloatPermission(ActivityManager.getInstance().getTaskTopActivity()) && getParent() == null) {
            // The stored window position becomes the margins, so the view appears at the
            // constructor's x,y.
            ViewGroup decorView = (ViewGroup)ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mParams.width, mParams.height);
            params.leftMargin = mParams.x;
            params.topMargin = mParams.y;
            decorView.addView(this, params);
            return false;
        }
        // With the permission granted, or with a parent already set, nothing is attached.
        return false;
    }

    public boolean removeFromWindow() {
        if (!checkFloatPermission(ActivityManager.getInstance().getTaskTopActivity()) && getParent() != null) {
            ViewGroup parent = (ViewGroup)ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView();
            // Assumes the parent is the current top activity's DecorView, the same host
            // addToWindow used.
            parent.removeView(this);
            return false;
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
                // Offset of the finger inside the view, so the drag keeps that point under it.
                mDownX = (int)ev.getX();
                mDownY = (int)(ev.getY() + PlayerUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getRawX() - mDownRawX);
                float moveY = Math.abs(ev.getRawY() - mDownRawY);
                // The gesture is claimed only after a move beyond touch slop on either axis, so
                // short taps stay with the children.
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
            // rawX 500 with an offset of 40 places the left edge at 460.
            mParams.x = x - mDownX;
            mParams.y = y - mDownY;
            // The window manager path runs only when the view is outside the DecorView and the
            // permission is granted; otherwise the view moves by margins.
            if (getParent() != ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView() && checkFloatPermission(ActivityManager.getInstance().getTaskTopActivity())) {
                if (getParent() == ActivityManager.getInstance().getTaskTopActivity().getWindow().getDecorView()) return super.onTouchEvent(event);
                mWindowManager.updateViewLayout(this, mParams);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
                int screenWidth = PlayerUtils.getScreenWidth(getContext(), true);
                // Clamp x to the screen: with width 1080 and view width 200, x 950 becomes 880 and
                // x -30 becomes 0; the right edge uses the laid-out width because the params width
                // is WRAP_CONTENT.
                int finalX = mParams.x < 0 ? 0 : (mParams.x + getWidth() > screenWidth * 1.0f ? screenWidth - getWidth() : mParams.x);
                params.leftMargin = finalX;
                // Adding the status bar height back gives rawY minus the finger's y offset: rawY
                // 500, touch y 40 and status bar 60 yield a top margin of 460, never below zero.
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
     * True below API 19, Settings.canDrawOverlays from API 23, and in between a reflective
     * AppOpsManager.checkOp for the calling uid and package compared with MODE_ALLOWED.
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
            // A non-String constant means the service cannot be looked up, so the permission is
            // reported missing.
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
