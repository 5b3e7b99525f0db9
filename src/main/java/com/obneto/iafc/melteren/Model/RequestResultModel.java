/*
 * Wraps one HTTP exchange: the constructor stores status, body and URL, then parses the body once,
 * so the getters return cached fields. toJsonString renders all of it for logging.
 */
package com.obneto.iafc.melteren.Model;

import org.json.JSONObject;

/**
 * 接口请求结果：HTTP 状态码、原始应答和请求地址；code/data/message 取自应答 JSON。
 * 应答不是 JSON 时 code 为 -1，data 为空。
 */
public class RequestResultModel {

    public int httpResponseCode;
    public String body;
    public String url;
    private int code = -1;
    private String data = "";
    private String message = "";

    public RequestResultModel(int httpResponseCode, String body, String url) {
        this.httpResponseCode = httpResponseCode;
        this.body = body;
        this.url = url;
        try {
            JSONObject json = new JSONObject(body);
            // A body without a code field also yields -1; optString gives an empty string for a
            // missing data or message, and an object under data comes back as its JSON text.
            code = json.optInt("code", -1);
            data = json.optString("data");
            message = json.optString("message");
        } catch (Exception e) {
            // The raw text then becomes the message, so callers still see what the server sent.
            message = body;
        }
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The result as one JSON line for the log.
     */
    public String toJsonString() {
        try {
            return new JSONObject().put("httpResponseCode", httpResponseCode).put("url", url)
                    .put("code", code).put("data", data).put("message", message).toString();
        } catch (Exception e) {
            return String.valueOf(body);
        }
    }
}
