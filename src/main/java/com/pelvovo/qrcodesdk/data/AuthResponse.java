/*
 * Carries only a status code and message; the no-arg constructor leaves them at 200 and an empty
 * string, and the two-arg constructor replaces both.
 */
package com.pelvovo.qrcodesdk.data;

public class AuthResponse {

    /*response*/
    private int code = 200;
    private String message = "";

    public AuthResponse() {
    }

    public AuthResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
