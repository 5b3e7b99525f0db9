/*
 * Single entry point to the app's HTTP helpers. Loading the class first registers the header,
 * token and logging interceptors on the shared OkHttp manager. It then builds the client and hands
 * it, with the base URL, to the shared Retrofit manager. FileHttpHelper, for one, creates its
 * services from that Retrofit.
 */
package org.dormeza.wzmetro.ckfw.network;

import com.android.http.manager.OkHttpManager;
import com.android.http.manager.RetrofitManager;

import org.dormeza.wzmetro.ckfw.network.fileNet.FileHttpHelper;
import org.dormeza.wzmetro.ckfw.network.innerNet.InnerHttpHelper;
import org.dormeza.wzmetro.ckfw.network.itpsNet.ItpsHttpHelper;
import org.dormeza.wzmetro.ckfw.network.thirdNet.ThirdHttpHelper;
import org.dormeza.wzmetro.ckfw.network.userNet.UserHttpHelper;

/**
 * 网络请求入口
 */

public class Net {

    static {
        OkHttpManager
                .getInstance()
                .addInterceptor(new HeaderInterceptor());
        OkHttpManager
                .getInstance()
                .addInterceptor(new TokenInterceptor());
        OkHttpManager
                .getInstance()
                .addLoggerInterceptor();
        // The client is built only after all three interceptors have been added to the manager.
        RetrofitManager
                .getInstance()
                .setBaseUrl("https://app.transit.example:6443")
                .setOkHttpClient(OkHttpManager
                        .getInstance()
                        .build());
    }

    public static Net sNet;

    /**
     * Lazily creates the single instance with double-checked locking; every caller then shares the
     * same five helpers.
     */
    public static Net getInstance() {
        if (sNet == null) {
            synchronized (Net.class) {
                if (sNet == null) {
                    sNet = new Net();
                }
            }
        }
        return sNet;
    }

    private Net() {
    }

    /**
     * Each helper is created once, together with the Net instance.
     */
    private final ThirdHttpHelper mThirdHttpHelper = new ThirdHttpHelper();

    private final UserHttpHelper mUserHttpHelper = new UserHttpHelper();

    private final ItpsHttpHelper mItpsHttpHelper = new ItpsHttpHelper();

    private final InnerHttpHelper mInnerHttpHelper = new InnerHttpHelper();

    private final FileHttpHelper mFileHttpHelper = new FileHttpHelper();

    public ThirdHttpHelper getThirdHttpHelper() {
        return mThirdHttpHelper;
    }

    public UserHttpHelper getUserHttpHelper() {
        return mUserHttpHelper;
    }

    public ItpsHttpHelper getItpsHttpHelper() {
        return mItpsHttpHelper;
    }

    public InnerHttpHelper getInnerHttpHelper() {
        return mInnerHttpHelper;
    }

    public FileHttpHelper getFileHttpHelper() {
        return mFileHttpHelper;
    }
}
