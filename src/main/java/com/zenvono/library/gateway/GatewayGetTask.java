/*
 * Performs one GET to the gateway on a background thread and posts the parsed reply to a handler.
 * requestGateway returns null with no context, not_network when no network is available, and
 * network_timeout on any exception. Otherwise it returns the response body joined without line
 * breaks, which is empty for any status other than 200. onPostExecute parses only a real body.
 * Markers, empty text, null and unparseable text all reach the handler as a Message with a null
 * obj. Nothing is sent when SHQRLib has no activity.
 */
package com.zenvono.library.gateway;

import com.android.http.manager.OkHttpManager;

import okhttp3.HttpUrl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zenvono.library.SHQRLib;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.AppVersionUtils;
import com.zenvono.library.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class GatewayGetTask extends AsyncTask {
    GatewayGetTask(GatewayClient client, Context mContext, String operation, Handler handler) {
        this.client = client;
        this.context = mContext;
        this.operationType = operation;
        this.handler = handler;
    }

    final GatewayClient client;
    final Context context;
    final String operationType;
    final Handler handler;

    /**
     * The headers carry the app version (empty if unknown), the operation type that names the
     * gateway call, and a workspace chosen from the library's workspace setting.
     */
    private String requestGateway() {
        if (context == null) return null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return "not_network";
        } else {
            String UNIFORM_GATEWAY = "https://cn-hangzhou-mgs-gw.cloud.alipay.com/mgw.htm";
            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;
            BufferedReader in = null;
            try {
                URL url = OkHttpManager.toServer(HttpUrl.get(UNIFORM_GATEWAY)).url();
                urlConnection = (HttpURLConnection) url.openConnection();
                String appVersionName = AppVersionUtils.getAppVersion(context);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("AppId", "YOUR_MPAAS_APP_ID");
                urlConnection.setRequestProperty("UniformGateway", UNIFORM_GATEWAY);
                // The PRODUCE workspace type sends default; every other type sends newTest.
                urlConnection.setRequestProperty("WorkspaceId", "" + (SHQRLib.getWorkspaceType() == SHQRLib.PRODUCE ? "default" : "newTest"));
                urlConnection.setRequestProperty("appVersion", appVersionName == null ? "" : appVersionName);
                urlConnection.setRequestProperty("operation-type", operationType);
                urlConnection.setRequestMethod("GET");
                // Connect and read each time out after 5 seconds. A timeout surfaces as an
                // exception and becomes the network_timeout marker.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                // getResponseCode sends the request. A status other than 200 leaves the result
                // empty, and onPostExecute treats that like no reply.
                if (urlConnection.getResponseCode() == 200) {
                    in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // line, which JSON parsing still accepts.
                    while ((line = in.readLine()) != null) {
                        result.append(line);
                    }
                    LogUtil.i("MpassHttpConnectionUtil", "response length: " + result.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any partly read body is discarded, so the caller sees only the marker and never
                // a truncated reply.
                result.delete(0, result.length());
                result.append("network_timeout");
            } finally {
                // The reader and the connection are released on every path, including after an
                // exception.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result.toString();
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String result = requestGateway();
        return result;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object o) {
        String result = (String) o;
        super.onPostExecute(result);

        // With no current activity the result is dropped, and the handler gets no message at all.
        if (SHQRLib.getActivity() == null) return;
        JSONObject jsonObject = null;
        // The null check runs before the equals calls, so a null result from a missing context
        // leaves the object null.
        if (result != null && !result.equals("not_network") && !result.equals("network_timeout") && !result.equals("")) {
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The message is sent even when parsing failed, so the handler has to accept a null obj.
        Message msg = new Message();
        msg.obj = jsonObject;
        handler.sendMessage(msg);
    }
}
