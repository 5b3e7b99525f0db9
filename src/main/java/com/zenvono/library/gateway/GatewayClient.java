/*
 * Shared entry point that runs one gateway request per call as an AsyncTask, either GET or POST.
 * The reply is delivered to the given handler as a Message whose obj is a JSONObject or null.
 */
package com.zenvono.library.gateway;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public final class GatewayClient {
    public static GatewayClient INSTANCE = new GatewayClient();

    public static GatewayClient getInstance() {
        return INSTANCE;
    }

    public final void sendPost(Context mContext, String operation, Map<String, String> requestBodyMap, Handler handler) {
        new GatewayPostTask(this, mContext, operation, requestBodyMap, handler).execute(new String[0]);
    }

    public final void sendGet(Context mContext, String operation, Handler handler) {
        new GatewayGetTask(this, mContext, operation, handler).execute(new String[0]);
    }
}
