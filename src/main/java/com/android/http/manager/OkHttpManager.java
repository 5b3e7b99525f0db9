package com.android.http.manager;

import com.android.common.common.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the app's OkHttpClient from the interceptors added in order.
 * <p>
 * A request carrying a "domain" header (a Retrofit service method's {@code @Headers("domain:...")})
 * is sent to that scheme, host and port, with the header's path put before its own path.
 * <p>
 * Setting: when the system property {@value #SERVER} is set to a server on this machine, such as
 * {@code http://127.0.0.1:8080}, every request is sent to its scheme, host and port instead,
 * keeping path and query; the hosts named in the code stay as they are.
 */
public class OkHttpManager {

    public static final String SERVER = "ckfw.server";

    private static volatile OkHttpManager sInstance;

    private final List<Interceptor> mInterceptors = new ArrayList<>();

    public static OkHttpManager getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }

    private OkHttpManager() {
    }

    public OkHttpManager addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    public OkHttpManager addLoggerInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Logger.i("OkHttp", message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mInterceptors.add(interceptor);
        return this;
    }

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                // Routing runs first, so the other interceptors see the address actually used.
                .addInterceptor(OkHttpManager::route);
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Sends the request to the server of its "domain" header (path prefixed), if any, and then to
     * the address {@link #toServer} gives; other clients add this to follow the setting too.
     */
    public static Response route(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String domain = request.header("domain");
        HttpUrl target = domain == null ? null : HttpUrl.parse(domain);
        if (target != null) {
            String prefix = target.encodedPath().replaceAll("/+$", "");
            url = url.newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .encodedPath(prefix + url.encodedPath())
                    .build();
        }
        return chain.proceed(request.newBuilder()
                .removeHeader("domain")
                .url(toServer(url))
                .build());
    }

    /**
     * The address a request for url goes to: url itself, or the same path and query on the server
     * named by the {@value #SERVER} setting.
     */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER);
        HttpUrl local = server == null ? null : HttpUrl.parse(server);
        if (local == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(local.scheme())
                .host(local.host())
                .port(local.port())
                .build();
    }
}
