/*
 * Immutable result holder: code and message are fixed in the constructor and only read through the
 * getters afterwards.
 */
package com.obneto.iafc.melteren.Model;

/**
 * SDK 操作结果：code 为请求状态码（"1000" 为成功），message 为结果信息
 */
public class ResultMelterenModel {

    private final String code;
    private final String message;

    public ResultMelterenModel(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
