/*
 * Performs one POST to the gateway on a background thread and posts the parsed reply to a handler.
 * The request map is turned into a JSON object, wrapped in a one-element array, and sent with the
 * same header values and 5-second timeouts as the GET task. postGateway returns null without a
 * context, not_network or network_timeout as markers, or otherwise the body joined from its lines,
 * which is empty unless the status is 200. onPostExecute shows a short toast for either marker. It
 * then sends a Message holding the parsed object, or null for markers, empty text or text that
 * fails to parse.
 */
package com.zenvono.library.gateway;

import com.android.http.manager.OkHttpManager;

import okhttp3.HttpUrl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvono.library.R;
import com.zenvono.library.SHQRLib;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.AppVersionUtils;
import com.zenvono.library.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GatewayPostTask extends AsyncTask {
    GatewayPostTask(GatewayClient client, Context mContext, String operation, Map requestBodyMap, Handler handler) {
        this.client = client;
        this.context = mContext;
        this.operationType = operation;
        this.requestBody = requestBodyMap;
        this.handler = handler;
    }

    final GatewayClient client;
    final Context context;
    final String operationType;
    final Map requestBody;
    final Handler handler;

    /**
     * The method, flags and headers are all set before connect(), because HttpURLConnection
     * refuses request changes once it is connected.
     */
    private String postGateway() {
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
                urlConnection.setRequestMethod("POST");
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                // Output must be enabled before getOutputStream can be used to write the request
                // body.
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                String appVersionName = AppVersionUtils.getAppVersion(context);
                urlConnection.addRequestProperty("Content-Type", "application/json");
                urlConnection.addRequestProperty("AppId", "YOUR_MPAAS_APP_ID");
                urlConnection.addRequestProperty("UniformGateway", UNIFORM_GATEWAY);
                // The PRODUCE workspace type sends default; every other type sends newTest.
                urlConnection.addRequestProperty("WorkspaceId", "" + (SHQRLib.getWorkspaceType() == SHQRLib.PRODUCE ? "default" : "newTest"));
                urlConnection.addRequestProperty("appVersion", appVersionName == null ? "" : appVersionName);
                urlConnection.addRequestProperty("operation-type", operationType);
                urlConnection.connect();
                // From here on, any failure, including building JSON from the map, is caught below
                // and reported as network_timeout.
                DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                // the gateway expects the parameters wrapped in a JSON array
                JSONObject param = new JSONObject(requestBody);
                // For a map with key a and value 1, the body is [{"a":"1"}]. This local string
                // shadows the requestBody field once the JSON object has been built from it.
                String requestBody = "[" + param.toString() + "]";
                // The body is written as UTF-8 bytes, so non-ASCII text in the map is kept intact.
                os.write(requestBody.getBytes(StandardCharsets.UTF_8));
                os.flush();
                // The stream is closed before the response is read; getResponseCode then waits for
                // the gateway's reply.
                os.close();
                // A status other than 200 leaves the result empty, so onPostExecute sends a null
                // object and shows no toast.
                if (urlConnection.getResponseCode() == 200) {
                    in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result.append(line);
                    }
                    LogUtil.i("MpassHttpConnectionUtil", "response length: " + result.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any partly read body is replaced, so the caller sees only the marker and never a
                // truncated reply.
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
        String result = postGateway();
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

        // With no current activity, no toast is shown and no message is sent.
        if (SHQRLib.getActivity() == null) return;
        JSONObject jsonObject = null;
        // A null result from a missing context falls through to a null object.
        if ("not_network".equals(result)) {
            // The toasts use the task's context. postGateway returns a marker only after it has
            // found that context non-null, so the context is set whenever a toast is shown.
            Toast.makeText(context, context.getResources().getString(R.string.sh_library_not_net), Toast.LENGTH_SHORT).show();
        } else if ("network_timeout".equals(result)) {
            Toast.makeText(context, context.getResources().getString(R.string.sh_library_net_error), Toast.LENGTH_SHORT).show();
        } else {
            if (result != null && !result.equals("")) {
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Once past the activity check the handler always gets a message, and its obj is null
        // after either toast.
        Message msg = new Message();
        msg.obj = jsonObject;
        handler.sendMessage(msg);
    }
}
