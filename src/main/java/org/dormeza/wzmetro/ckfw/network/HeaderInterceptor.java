/*
 * OkHttp interceptor that rewrites the headers of each outgoing request. It attaches the stored
 * authorization token when the user is logged in, tags the request with device and app version
 * values, and counts requests in a shared counter.
 */
package org.dormeza.wzmetro.ckfw.network;

import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.manager.FragmentManager;
import com.android.install.manager.VersionManager;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.dormeza.wzmetro.ckfw.app.App;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 *
 * 添加头监听
 *
 * OkHttp的拦截器，添加Token和设备信息
 */

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain
                .request()
                .newBuilder();
        String token = SharedPreferencesUtils.get(0, "authorization_token", "");
        boolean loginSuccess = SharedPreferencesUtils.get(0, "is_login", false);
        // Any Authorization header already on the request is removed first, so a logged-out user
        // or an empty token sends none.
        builder.removeHeader("Authorization");
        if (loginSuccess && !TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        //统计请求次数，超过3000次则发送日志事件
        Constants.HTTP_COUNT++;
        // The counter is never reset here, so once it passes 3000, every later request posts
        // another log event that carries the user's open tasks as JSON.
        if (Constants.HTTP_COUNT > 3000) {
            RxBus.get().post(new CommonEvent.SubLogEvent("requestMax>3000: " + new Gson().toJson(FragmentManager.getUserOpenTask())));
        }

        builder.addHeader("Fetch-U", Device.getId(App.getInstance()));
        builder.addHeader("Fetch-B", Device.getBrand());
        builder.addHeader("Fetch-MA", Device.getManufacturer());
        builder.addHeader("Fetch-MO", Device.getModel());
        builder.addHeader("Fetch-V", VersionManager.getVersion(App.getInstance()));

        return chain.proceed(builder.build());
    }

}
