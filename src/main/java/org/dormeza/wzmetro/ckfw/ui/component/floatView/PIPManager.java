/*
 * Keeps a single floating overlay that shows a red text panel with version and environment
 * details, and opens the main activity when the panel is tapped. getInstance creates the manager
 * lazily and builds one FloatView from the application instance. bindView must run before
 * startFloatWindow, because it creates the text view that startFloatWindow adds. startFloatWindow
 * and stopFloatWindow add and remove that view and the window as a pair, and the mIsShowing flag
 * makes repeated calls do nothing.
 */
package org.dormeza.wzmetro.ckfw.ui.component.floatView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.install.manager.VersionManager;

import org.dormeza.wzmetro.ckfw.app.App;
import org.dormeza.wzmetro.ckfw.app.MainActivity;
import org.dormeza.wzmetro.ckfw.conts.Constants;

/**
 * 画中画
 */
public class PIPManager {
    /**
     * Created on the first getInstance call and shared by all callers after that.
     */
    private static PIPManager instance;

    private final FloatView mFloatView;
    /**
     * True from a completed startFloatWindow until the next stopFloatWindow, so a second start or
     * stop call returns early.
     */
    private boolean mIsShowing;
    private View mControllerView;

    // 构造方法私有化
    private PIPManager() {
        mFloatView = new FloatView(App.getInstance(), 0, 500);
    }

    /**
     * 绑定控制器
     */
    public void bindView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.RED);
        // The version name and code are read when bindView runs, so calling bindView again builds
        // a new view with the current values.
        textView.setText("版本号: " + VersionManager.getVersion(context) + "\r\n" +
                "版本代号: " + VersionManager.getVersionCode(context) + "\r\n" +
                "当前路径: https://app.metro.example:6443\r\n" +
                "资源路径: https://res.metro.example:6443\r\n" +
                "Web路径: " + Constants.getBaseWebUrl() + "\r\n" +
                "当前环境: 正式环境");
        textView.setVisibility(View.VISIBLE);
        // 将textview作为控制器
        this.mControllerView = textView;
        // 绑定textview的点击事件
        textView.setOnClickListener(e -> {
            Intent intent = new Intent(App.getInstance(), MainActivity.class);
            // The activity is started from the application instance rather than from an activity,
            // and Android requires the new-task flag for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        });
    }


    /**
     * 获取实例
     */
    public static PIPManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both passed the first check from each creating a manager.
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启悬浮框
     */
    public void startFloatWindow() {
        // 如果已经开启了，就不执行方法
        if (mIsShowing) {
            return;
        }
        // 添加控制器到悬浮框
        mFloatView.addView(mControllerView);
        // 添加到window中
        mFloatView.addToWindow();
        // 标记状态
        mIsShowing = true;
    }

    /**
     * 关闭悬浮框
     */
    public void stopFloatWindow() {
        // 如果没有开启，就不执行方法
        if (!mIsShowing) {
            return;
        }
        mFloatView.removeView(mControllerView);
        // 从window中移除
        mFloatView.removeFromWindow();
        // 标记状态
        mIsShowing = false;
    }

    /**
     * 是否启动了悬浮框
     */
    public boolean isStartFloatWindow() {
        return mIsShowing;
    }

}
