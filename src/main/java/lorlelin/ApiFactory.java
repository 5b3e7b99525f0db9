/*
 * Builds a Retrofit service proxy for an interface and picks per-call timeouts from annotations on
 * that interface. createService copies the caller's interceptors, appends a RequestInterceptor
 * and, when an annotation yields one, a TimeoutInterceptor, then passes the list to
 * RetrofitClient.createService, which owns the shared client builder.
 */
package lorlelin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/*
 * For creating the services
 * 创建各类网络请求服务
 */
public class ApiFactory {

    public static final String TAG="o";

    public synchronized static <T> T createService(Class<T> serviceClass, Interceptor... interceptors) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //默认请求拦截器
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        // Interceptors run in list order: the caller's come first, then RequestInterceptor, then
        // any TimeoutInterceptor.
        List<Interceptor> interceptorList = new ArrayList<>(Arrays.asList(interceptors));
        interceptorList.add(requestInterceptor);

        TimeoutInterceptor timeoutInterceptor = null;

        if (serviceClass.getAnnotations() != null && serviceClass.getAnnotations().length>0) {
            TimeoutConfig timeoutConfig = serviceClass.getAnnotation(TimeoutConfig.class);
            ExtendedTimeoutConfig extendedTimeoutConfig = serviceClass.getAnnotation(ExtendedTimeoutConfig.class);



            // TimeoutConfig is checked first, so it wins when both annotations are present, and
            // its value is passed on without a range check.
            if (timeoutConfig != null ) {
                int timeout = timeoutConfig.timeout();
                timeoutInterceptor = new TimeoutInterceptor(timeout);
            } else if (extendedTimeoutConfig != null ) {

                int connectTimeout = extendedTimeoutConfig.connectTimeout();
                int readTimeout = extendedTimeoutConfig.readTimeout();
                int writeTimeout = extendedTimeoutConfig.writeTimeout();

                // Example: @ExtendedTimeoutConfig(connectTimeout = 5, readTimeout = 30,
                // writeTimeout = 0) fails this check, so no TimeoutInterceptor is added and the
                // client's own timeouts apply.
                if(connectTimeout>0 && readTimeout>0 && writeTimeout>0) {
                    timeoutInterceptor = new TimeoutInterceptor(connectTimeout, readTimeout, writeTimeout);
                }
            }
            if(null != timeoutInterceptor) {
                interceptorList.add(timeoutInterceptor);
            }
        }

        Interceptor[] interceptorsArray = new Interceptor[interceptorList.size()];
        interceptorList.toArray(interceptorsArray);
        return RetrofitClient.createService(serviceClass, interceptorsArray);
    }
}
