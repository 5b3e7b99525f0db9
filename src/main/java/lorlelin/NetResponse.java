/*
 * Gson model of a server reply, mapping the JSON keys respcod, respmsg, data and sign to fields;
 * the two status checks compare the code with ResultCodes constants.
 */
package lorlelin;

import com.google.gson.annotations.SerializedName;

public class NetResponse {
    @SerializedName("respcod")
    public String code;
    @SerializedName("respmsg")
    public String message;
    @SerializedName("data")
    public String data;
    @SerializedName("sign")
    public String sign;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getSign() {
        return sign;
    }

    /**
     * A null code counts as neither a login error nor a success, so callers must handle that third
     * case.
     */
    public boolean isLoginError(){
        return code != null && code.equals(ResultCodes.CODE_FOUR);
    }

    public boolean isSuccess(){
        return code != null && code.equals(ResultCodes.CODE_ONE);
    }

    /**
     * Prints data and sign in full, so logging this object writes out the whole payload.
     */
    @Override
    public String toString() {
        return "NetResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
