/*
 * Generic reply envelope holding a string code, a message and a typed payload. It can be built
 * empty, from a code and message, from data alone, or from a NetException's code and message.
 * isSuccess and isLoginError compare the code against ResultCodes constants.
 */
package com.zentevio.qdmetro.qrcode.entity;

import android.text.TextUtils;

import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import lorlelin.ResultCodes;

public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;

    public ApiResponse() {
    }

    public ApiResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code null, so isSuccess returns false for a response built only from data.
     */
    public ApiResponse(T data) {
        this.data = data;
    }

    public ApiResponse(NetException e) {
        this.code = e.getCode();
        this.message = e.getErrMsg();
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        // A null message becomes an empty string so callers can show it directly; toString still
        // prints the raw field.
        return message == null ? "" : message;
    }

    public boolean isLoginError() {
        // The empty check runs first, so a null code returns false instead of throwing.
        if (TextUtils.isEmpty(code))
            return false;
        else
            return code.equals(ResultCodes.CODE_FOUR);
    }

    public boolean isSuccess() {
        if (TextUtils.isEmpty(code))
            return false;
        else
            return code.equals(ResultCodes.CODE_ONE);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
