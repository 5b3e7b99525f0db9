/*
 * Builds Retrofit service proxies on one shared OkHttp client builder, set up with 8-second
 * connect, read and write timeouts and retry on connection failure. Each createService call resets
 * that builder's interceptors, adds OkHttpManager::route first and then the given interceptors in
 * order, builds a new client and creates the proxy. The methods are synchronized because the
 * builders are shared static state.
 */
package lorlelin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    public static final long CONNECT_TIMEOUT_SECONDS = 8;
    public static final long WRITE_TIMEOUT_SECONDS = 8;
    public static final long READ_TIMEOUT_SECONDS = 8;
    public static SdkInitializeBean sdkConfig = ConfigManager.getInstance().getInitializeBean();
    /**
     * Writes null fields instead of omitting them and skips inner-class serialization; both Gson
     * converters built here use this instance.
     */
    public static final Gson gson = new GsonBuilder()
            .serializeNulls()
            .disableInnerClassSerialization()
            .create();


    /**
     * The scalars converter is registered before Gson, so String and primitive bodies go to it and
     * all other types go to Gson.
     */
    public static final Retrofit.Builder retrofitBuilder =  new Retrofit.Builder()
            .baseUrl("https://api.transit.example/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson));

    public static final OkHttpClient.Builder clientBuilder =  new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);


    public synchronized static <T> T createService(Class<T> serviceClass, Interceptor... interceptors) {
        return createService(serviceClass, null , interceptors);
    }

    public synchronized static <T> T createService(Class<T> serviceClass, String baseUrl,
                                                   Interceptor... interceptors) {

        // Clearing first keeps interceptors from earlier calls from piling up on the shared
        // builder.
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor(com.android.http.manager.OkHttpManager::route);
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        // A null baseUrl reuses the shared builder; any other value gets a fresh builder with the
        // same factories.
        Retrofit.Builder builder = null != baseUrl
                ? new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                : retrofitBuilder;
        T t =builder.client(clientBuilder.build()).build().create(serviceClass);
        return t;
    }

}
