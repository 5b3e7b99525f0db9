/*
 * Collects a URL, headers and JSON parameters in a reusable builder, then posts them with the
 * shared QRCode.okHttpClient, either asynchronously through enqueue or send, or blocking through
 * execute. Responses from both paths become an ApiResponse2 via parse, and transport errors become
 * one with code -1. enqueue then posts that result to the main thread and picks onSuccess or
 * onFailure from its code.
 */
package com.pelvovo.qrcodesdk.util.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvovo.qrcodesdk.QRCode;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装 SDK 的 JSON POST 请求。接口字段名（code/data/message）与 Content-Type 取自 QRCode 的配置。
 * 返回码取应答中的 code 字段，200 为成功；网络异常为 -1。
 */
public class RequestBuilder {

    /**
     * Receives the data field on success, or the code and message otherwise.
     */
    public interface RequestCallback {
        void onSuccess(Object response);

        void onFailure(int code, String message);
    }

    /**
     * Normalised outcome: either the response's code, message and data fields, or an HTTP status
     * or -1 with an error text and no data.
     */
    public static class ApiResponse2 {
        private final int code;
        private final String message;
        private final Object data;

        ApiResponse2(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }
    }

    private final QRCode qrCode;
    private final Request.Builder request = new Request.Builder();
    private final JSONObject params = new JSONObject();
    private RequestCallback callback;

    public RequestBuilder(QRCode qrCode, Context context) {
        this.qrCode = qrCode;
    }

    public RequestBuilder url(String url) {
        request.url(url);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        // Replaces any earlier header of the same name.
        request.header(name, value);
        return this;
    }

    public RequestBuilder param(String name, Object value) {
        // A parameter that JSONObject rejects, such as a NaN number, is skipped after the error is
        // printed.
        try {
            params.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBuilder setCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public void send() {
        // Uses the callback stored by setCallback; calling enqueue with an explicit callback
        // ignores that field.
        enqueue(callback);
    }

    /**
     * 异步请求，结果在主线程回调
     */
    public void enqueue(final RequestCallback callback) {
        // OkHttp calls back on its own threads; this main-looper handler moves delivery onto the
        // main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        QRCode.okHttpClient.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new ApiResponse2(-1, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                deliver(parse(response));
            }

            private void deliver(final ApiResponse2 result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still runs the request; the result is simply discarded.
                        if (callback == null) {
                            return;
                        }
                        // Example: HTTP 200 with a body code of 500 goes to onFailure(500,
                        // message), and an HTTP 404 goes to onFailure(404, reason phrase).
                        if (result.getCode() == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onFailure(result.getCode(), result.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 同步请求
     */
    public ApiResponse2 execute() {
        try {
            // Blocks the calling thread; network and runtime errors become code -1 instead of
            // throwing.
            return parse(QRCode.okHttpClient.newCall(build()).execute());
        } catch (IOException | RuntimeException e) {
            return new ApiResponse2(-1, e.getMessage(), null);
        }
    }

    private Request build() {
        RequestBody body = RequestBody.create(MediaType.parse(qrCode.getContentType()), params.toString());
        // Each call builds a fresh Request from the same builder and the current params, so
        // sending twice posts the same body twice.
        return request.post(body).build();
    }

    private ApiResponse2 parse(okhttp3.Response response) {
        // Try-with-resources closes the response on every path.
        try (okhttp3.Response r = response) {
            if (!r.isSuccessful() || r.body() == null) {
                return new ApiResponse2(r.code(), r.message(), null);
            }
            JSONObject json = new JSONObject(r.body().string());
            // A body lacking the configured code key gives -1; a body that isn't a JSON object
            // lands in the catch and also gives -1.
            return new ApiResponse2(json.optInt(qrCode.getCodeKey(), -1),
                    json.optString(qrCode.getMessageKey()), json.opt(qrCode.getDataKey()));
        } catch (IOException | JSONException e) {
            return new ApiResponse2(-1, e.getMessage(), null);
        }
    }
}
