/*
 * Application interceptor that ApiFactory appends after the caller's interceptors. It branches on
 * the HTTP method, but both helpers return the request as given, so each request proceeds
 * unchanged.
 */
package lorlelin;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean findPOST= TextUtils.equals("POST", request.method());

        if(findPOST) {
            return chain.proceed(preparePostRequest(request));
        } else {
            return chain.proceed(prepareGetRequest(request));
        }

    }

    private Request preparePostRequest(Request request) {

        return request;
    }

    private Request prepareGetRequest(Request request) {

        return request;
    }

}
