/*
 * Wraps request JSON with signatures and unwraps signed, encrypted replies, using the public key
 * from ConfigManager's initialize bean in both directions. buildCommonParams supplies the shared
 * fields a caller puts into the JSON. buildSignedBody turns that JSON into a request body.
 * parseResponse decrypts, verifies and deserialises the reply into an ApiResponse.
 */
package lorlelin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiHelper {

    public static ConfigManager sdk = ConfigManager.getInstance();

    /**
     * 构建请求体（包含加密与签名）
     */
    public static RequestBody buildSignedBody(JSONObject jsonObject) {
        try {
            String jsonString = jsonObject.toString();
            String randomBytes = HexUtils.randomString(6);

            // signA is the MD5 of the JSON text with the random string appended, and signB is that
            // same random string encrypted with the public key.
            String signA = Md5Utils.md5(jsonString + randomBytes);
            String signB = Signer.encryptByPublicKey(randomBytes, sdk.getInitializeBean().getPublicKey());

            // 组装最终请求结构
            JSONObject finalData = new JSONObject();
            // The payload is put in as a string, so the JSON text is escaped inside finalData
            // rather than nested as an object.
            finalData.put("data", jsonString);

            finalData.put("signA", signA);
            finalData.put("signB", signB);

            // 返回 RequestBody
            return RequestBody.create(HttpConstants.JSON_MEDIA_TYPE, finalData.toString());

        } catch (Exception e) {
            // Any failure, including a missing initialize bean, is only logged and yields null, so
            // callers must check the result before sending.
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 解析响应：执行验签与解密，并自动完成 JSON 到对象的转换
     *
     * @param response 原始网络响应实体
     * @param clazz 响应在 data 字段中对应的具体实体类
     * @return 包装了标准错误码和业务实体的 ApiResponse
     * @throws Exception 当验签失败、解密失败或响应格式非法时抛出
     */
    @SuppressWarnings("unchecked")
    public static <T> ApiResponse<T> parseResponse(NetResponse response, Class<T> clazz) throws Exception {
        ApiResponse<T> apiResponse = new ApiResponse<>();

        if (null == response) {
            return apiResponse;
        }
        if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {

            // Verification runs over the decrypted text, so decryption must succeed first, and its
            // errors propagate out of this method; the bytes become text in the platform default
            // charset.
            String decryptedData = new String(Decryptor.getInstance().decrypt(response.getData()));
            String signB = response.getSign();
            if (!TextUtils.isEmpty(signB) && Signer.verify(decryptedData, signB, sdk.getInitializeBean().getPublicKey())) {

                T data = new Gson().fromJson(decryptedData, clazz);

                apiResponse.setCode(response.getCode());
                apiResponse.setMessage(response.getMessage());
                apiResponse.setData(data);

                return apiResponse;
            } else {
                // An empty sign is handled the same way as a failed signature check.
                throw new NetException("1003","验签失败");

            }

        } else {
            // A non-success reply or empty data carries only code and message, and data stays
            // unset; a null response returns with nothing set.
            apiResponse.setCode(response.getCode());
            apiResponse.setMessage(response.getMessage());
        }


        return apiResponse;
    }

    /**
     * 构建公共参数
     */
    public static JSONObject buildCommonParams() {
        SdkInitializeBean sdkInitializeBean = sdk.getInitializeBean();
        JSONObject jsonObject = sdk.getCommonParams();
        try {
            // The fixed device fields are built once and handed to setCommonParams; token,
            // merchant and a fresh millisecond timestamp are written on every call.
            if (null == jsonObject) {
                jsonObject = new JSONObject()
                        .put("version", "2.0")
                        .put("platform","android")
                        .put("brand", DeviceInfo2.getBrand())
                        .put("sVersion", DeviceInfo2.getSdkVersion());
                sdk.setCommonParams(jsonObject);
            }

            jsonObject.put("token", sdkInitializeBean.getToken())
                    .put("merchant", sdkInitializeBean.getMerchant())
                    .put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the cache makes the next call rebuild the fixed fields, while the object
            // returned here may lack the per-call keys.
            sdk.setCommonParams(null);
        }

        return jsonObject;
    }

}
