/*
 * Generic envelope holding a status code, a message and a payload of type T; the no-arg
 * constructor gives 200 and "success", and data stays null under both constructors until setData
 * is called.
 */
package com.pelvovo.qrcodesdk.data;

public class Response<T> {
    /*response*/
    private int code = 200;
    private String message = "success";
    /*data*/
    private T data;

    public Response() {
    }

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
