/*
 * Maps any Throwable to a NetException with a string code. JSON and parse errors give 1001. HTTP,
 * connect, unknown-host, timeout and SSL handshake errors give 1002. An existing NetException is
 * returned unchanged, and anything else gives 1000, each carrying the throwable's message.
 */
package lorlelin;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class NetExceptionMapper {

    /**
     * 将异常映射到客户端的 NetException: 解析异常, 1001, 网络异常 1002
     *
     * @param throwble 异常
     */
    public static NetException toNetException(Throwable throwble) {
        // The parse checks run first, and a null throwable falls through to the last branch, where
        // getMessage fails.
        if (throwble instanceof JsonParseException || throwble instanceof JSONException
                || throwble instanceof ParseException) {
            return new NetException("1001", throwble.getMessage());
        }
        if (throwble instanceof HttpException) {
            return new NetException("1002", throwble.getMessage());
        } else if (throwble instanceof ConnectException) {
            return new NetException("1002", throwble.getMessage());
        } else if (throwble instanceof UnknownHostException || throwble instanceof SocketTimeoutException) {
            return new NetException("1002", throwble.getMessage());
        } else if (throwble instanceof SSLHandshakeException) {
            return new NetException("1002", throwble.getMessage());
        } else if (throwble instanceof NetException) {
            return (NetException) throwble;
        } else {
            return new NetException("1000", throwble.getMessage());
        }
    }
}
