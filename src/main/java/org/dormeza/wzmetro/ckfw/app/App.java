package org.dormeza.wzmetro.ckfw.app;

import android.app.Application;

import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * The application: keeps the one instance the code reaches through getInstance() and sets up
 * the key-value stores every page reads (Constants.names, indexed by USER, APP_INFO, ...).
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
        SharedPreferencesUtils.init(this, "user", "app_info", "qr_code_info", "page_info");
    }
}
