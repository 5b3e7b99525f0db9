/*
 * OkHttp interceptor that inspects responses after the request has run. A transport failure
 * becomes a synthetic 400 response instead of an exception. JSON bodies are peeked at: code 5000
 * shows a toast, and a 4521 code or status posts a token-expired event for logged-in users and
 * replaces the response.
 */
package org.dormeza.wzmetro.ckfw.network;

import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.common.utils.ToastUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response;
        try {
            // Any exception from the rest of the chain ends here, not just IOException, so callers
            // receive a response with an empty body and the original request instead of an error.
            response = chain.proceed(originalRequest);
        } catch (Exception e) {
            //网络请求异常，返回咱们自定义的响应
            return new Response.Builder()
                    .code(400)
                    .protocol(Protocol.HTTP_2)
                    .message("网络请求失败")
                    .body(ResponseBody.create(MediaType.get("text/html; charset=utf-8"), ""))
                    .request(chain.request())
                    .build();
        }
        ResponseBody body = response.body();
        String contentRange = response.header("Accept-Ranges");
        // 响应头为text/plain或内容为字节流（如APK包、图片等）时，不需要以下处理
        if (!"text/plain".equals(response.header("Content-Type")) && !"bytes".equals(contentRange) && body != null) {
            BufferedSource source = body.source();
            try {
                // Buffers the whole body, then reads a clone of the buffer, so the original body
                // stays unread for whoever consumes the returned response.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                String bodyString = buffer.clone().readString(StandardCharsets.UTF_8);
                // A body that is not a JSON object throws here, and the outer catch returns the
                // original response unchanged.
                JSONObject json = new JSONObject(bodyString);
                // -1 marks a field that is absent or not a number.
                int code = -1;
                int status = -1;
                String msg = "";
                try {
                    code = json.optInt("code", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    status = json.optInt("status", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    msg = json.optString("msg", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This only shows the message; the response still passes through unchanged.
                if (code == 5000 && !TextUtils.isEmpty(msg)){
                    ToastUtil.showToast(msg);
                }

                // Either field may carry the expiry code. For example, code absent (-1) with
                // status 4521 gives a replaced response with code 4521, while code 200 with status
                // 4521 gives code 200.
                if (code == 4521 || status == 4521) {
                    boolean loginSuccess = SharedPreferencesUtils.get(0, "is_login", false);
                    if (loginSuccess) {
                        Logger.i(originalRequest.url().toString());
                        RxBus.get().post(new PersonCenterEvent.UserTokenExpiredEvent());
                    }
                    // Replaces the body with an empty one so callers never parse the 4521 payload;
                    // if code is negative, the status value is used as the response code.
                    return new Response.Builder()
                            .code(code < 0 ? status : code)
                            .protocol(Protocol.HTTP_2)
                            .message(json.optString("msg", ""))
                            .body(ResponseBody.create(MediaType.get("text/html; charset=utf-8"), ""))
                            .request(chain.request())
                            .build();
                }
            } catch (Exception ignored) {
            }
        }
        return response;
    }
}
