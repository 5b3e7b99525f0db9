package com.android.http.model;

/**
 * The server's reply envelope: {"code": 200, "msg": "...", "data": ...}.
 */
public class ResultModel<T> {

    private Integer code;

    private String msg;

    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
