/*
 * Offers blocking HTTP GET and POST helpers over HttpURLConnection. Each URL is parsed with
 * OkHttp's HttpUrl and passed through OkHttpManager.toServer, then opened by getConnection. For
 * https, getConnection attaches the TLS socket factory and hostname verifier that the static block
 * builds once and shares. readInputStream drains the reply. Failures are printed rather than
 * thrown: POST then returns null and GET returns an empty array. Because the calls block, Android
 * does not allow them on the main thread.
 */
package com.android.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.http.manager.OkHttpManager;

import okhttp3.HttpUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class WebUtils {

    private WebUtils() {
    }

    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * Built once in the static block and reused by every HTTPS connection, so TLS sessions can be
     * resumed across requests.
     */
    private static SSLContext sslContext;
    private static SSLSocketFactory socketFactory;
    private static HostnameVerifier verifier;

    static {
        try {
            // An empty key-manager array means no client certificate is offered.
            sslContext = SSLContext.getInstance("TLS");
            // null selects the platform's default trust managers
            sslContext.init(new KeyManager[0], null
                    , new SecureRandom());

            // The timeout is in seconds, so a cached session stays resumable for 15 seconds; the
            // cache holds up to 1000 sessions.
            sslContext.getClientSessionContext().setSessionTimeout(15);
            sslContext.getClientSessionContext().setSessionCacheSize(1000);
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        verifier = new HostnameVerifier();

    }

    /**
     * Returns the body decoded as UTF-8, or null on any failure, such as an invalid URL, a
     * timeout, or an HTTP error status, for which getInputStream throws.
     */
    public static String doPostStringResponse(String url, Map<String, String> header, String body) {
        HttpURLConnection conn = null;
        String response = null;
        try {
            Log.d("WebUtils", url);
            URL mURL = new URL(OkHttpManager.toServer(HttpUrl.get(url)).toString());
            conn = getConnection(mURL, METHOD_POST, "application/json;charset=utf-8");
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);

            // Content-Length and the caller's headers are only set when a body is present; with an
            // empty body the POST goes out with no payload and without those headers.
            if (!TextUtils.isEmpty(body)) {
                // getBytes uses the platform default charset, UTF-8 on Android, so Content-Length
                // counts the same bytes that are written.
                byte[] buffer = body.getBytes();
                conn.setRequestProperty("Content-Length", "" + buffer.length);

                for (Map.Entry<String, String> p : header.entrySet()) {
                    conn.setRequestProperty(p.getKey(), p.getValue());
                }
                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(buffer);
                outputStream.flush();
                outputStream.close();
            }
            // Requesting the input stream sends the request and waits for the reply, so the body
            // has to be written before this point.
            byte[] responseArray = readInputStream(conn.getInputStream());
            response = new String(responseArray, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
        return response;
    }

    public static byte[] doGet(String actionUrl) {
        return doGet(actionUrl, null);
    }

    /**
     * Returns the raw body, or the empty array set up front if anything fails, so a failure looks
     * the same as an empty response.
     */
    public static byte[] doGet(String actionUrl, Map<String, String> params) {
        byte[] response = new byte[0];
        HttpURLConnection conn = null;
        try {
            URL mURL = new URL(OkHttpManager.toServer(HttpUrl.get(getQueryUrl(actionUrl, params))).toString());
            conn = getConnection(mURL, METHOD_GET, "*/*;charset=utf-8");
            // Uses the same timeouts as the POST request so a stalled server cannot block forever.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            response = readInputStream(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Copies at most 1024 bytes per read until read returns -1, then closes the stream; a
     * 3000-byte body might arrive as reads of 1024, 1024 and 952.
     */
    private static byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    private static HttpURLConnection getConnection(URL url, String method, String ctype) throws IOException {
        HttpURLConnection conn;
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
            https.setSSLSocketFactory(socketFactory);
            https.setHostnameVerifier(verifier);
            conn = https;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        conn.setRequestMethod(method);
        /**
         * true,  请求将在遵循定向 (状态代码为 HTTP_MULT_CHOICE、HTTP_MOVED_PERM、HTTP_MOVED_TEMP、HTTP_SEE_OTHER 和 HTTP_USE_PROXY 的重定向时执行）<br/>
         * false, 请求将始终是最初的请求地址
         */
        conn.setInstanceFollowRedirects(true);
        conn.setAllowUserInteraction(true);
        // Input, output and no caching are enabled only for POST; getOutputStream requires
        // doOutput to be true.
        if (method.equalsIgnoreCase("post")) {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
        }
        // Content-Type is sent on every request, including GETs without a body.
        conn.setRequestProperty("Content-Type", ctype);
        return conn;
    }

    private static String getQueryUrl(String actionUrl, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(actionUrl);
        if (params != null) {
            // A non-null but empty map yields the URL unchanged: the "?" just added is cut off
            // again. Keys and values are URL encoded before being appended.
            urlBuilder.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.append(encode(String.valueOf(entry.getKey()))).append("=")
                        .append(encode(String.valueOf(entry.getValue()))).append("&");
            }
            // Drops the last character, which is the "&" after the final pair.
            urlBuilder = new StringBuilder(urlBuilder.substring(0, urlBuilder.length() - 1));
        }
        return urlBuilder.toString();
    }

    /**
     * Every Java runtime must support UTF-8, so the checked exception is rethrown unchecked
     * instead of being declared by callers.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
