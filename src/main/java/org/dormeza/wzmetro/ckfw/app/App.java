package org.dormeza.wzmetro.ckfw.app;

import android.app.Application;

import com.android.common.manager.ActivityManager;
import com.android.common.utils.CrashHandler;
import com.android.common.utils.ToastUtil;

import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * The application: keeps the one instance the code reaches through getInstance(), opens the
 * key-value stores (Constants.names, indexed by USER, APP_INFO, ...), the toasts, the crash handler
 * and the activity stack.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferencesUtils.init(this, Constants.names);
        ToastUtil.init(this);
        CrashHandler.getInstance();
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
    }
}
