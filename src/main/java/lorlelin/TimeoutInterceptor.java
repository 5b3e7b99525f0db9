/*
 * Overrides the client's connect, read and write timeouts, in seconds, for each request that
 * passes through this interceptor. It does this by proceeding on a chain that carries the new
 * values.
 */
package lorlelin;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {

    /**
     * The 15-second defaults hold only with the no-argument constructor; the other constructors
     * overwrite all three values without checks.
     */
    public int connectTimeout =  15; // default 15 seconds
    public int readTimeout =     15;
    public int writeTimeout =    15;

    public TimeoutInterceptor() {

    }

    // the same timeout in seconds for every phase
    public TimeoutInterceptor(int allTimeout) {
        setAllTimeouts(allTimeout);
    }

    public TimeoutInterceptor( int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public void setAllTimeouts( int allTimeout) {
        this.connectTimeout = allTimeout;
        this.readTimeout = allTimeout;
        this.writeTimeout = allTimeout;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();


        // proceed is called on the chain returned by the with* calls, which is the one that
        // carries the new timeouts.
        Response response = chain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
                .withReadTimeout(readTimeout, TimeUnit.SECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.SECONDS)
                .proceed(request);

        return response;
    }



}
