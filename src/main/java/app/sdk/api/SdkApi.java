/*
 * Sends the SDK's backend requests: each public call builds a JSON body and passes it to sendPost,
 * which resolves the base URL from the stored environment and the appConfig asset, attaches the
 * stored access token and a fresh random etag, and posts it on the shared OkHttp client. The
 * shared state is the static baseUrl and the access token in MelterenPreferences. initSdk is the
 * only method that writes the token, and sendPost calls it itself after a 401 from any other
 * endpoint. Every call blocks on the network and returns a RequestResultModel instead of throwing,
 * with status 500 after an IOException.
 */
package app.sdk.api;

import android.content.Context;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.android.http.manager.OkHttpManager;
import com.obneto.iafc.melteren.Comm;
import com.obneto.iafc.melteren.Model.RequestResultModel;
import com.obneto.iafc.melteren.Util.StringUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.melteren.core.model.DeviceInfo2;
import app.melteren.storage.MelterenPreferences;

public class SdkApi {

    /**
     * Exclusive bound for the random fallback suffix, so the suffix is 0 to 98.
     */
    public static final int RANDOM_BOUND = 99;
    /**
     * Sixty-four symbols, so each etag character is one uniform draw out of 64, or 6 bits.
     */
    public static final String ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every request. Connect, read and write each time out after 2 seconds, and every
     * call passes through the OkHttpManager::route interceptor.
     */
    public static OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(2, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.SECONDS)
            .connectTimeout(2, TimeUnit.SECONDS)
            .addInterceptor(OkHttpManager::route)
            .build();

    /**
     * The single random source for randomAlphanumeric.
     */
    public static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Posts the init request and stores accessToken only when both the HTTP status is 200 and the
     * body code is 1000. The result is returned in every case, so callers must check it
     * themselves.
     */
    public static RequestResultModel initSdk(Context context, String appId, String userId) {
        String pushDeviceId = AppInfo.getDeviceId(context);

        // fall back to a timestamp-based id when no device id is available
        if (StringUtil.isEmpty(pushDeviceId)) {
            // The suffix is not zero-padded, so the length varies: a clock of 1234567890123 with a
            // draw of 7 gives "12345678901237", while a draw of 42 gives "123456789012342".
            pushDeviceId = String.valueOf(new Date().getTime()) + new Random().nextInt(RANDOM_BOUND);
        }
        Log.v("pushDeviceIdHttp", pushDeviceId);

        DeviceInfo2 deviceInfo2 = new DeviceInfo2(1, pushDeviceId);

        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("appID", appId);
            reqObject.put("deviceInfo", deviceInfo2.toJson());
            reqObject.put("userID", userId);
            reqObject.put("packetID", context.getPackageName());
            reqObject.put("SDKVersion", "1.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // sendPost never re-initialises after a 401 on this endpoint, so a 401 here cannot recurse
        // back into initSdk.
        RequestResultModel requestResultModel = sendPost(context, "cics/sdk/init/access/token", reqObject);
        if (requestResultModel.getHttpResponseCode() == 200) {
            if (requestResultModel.getCode() == 1000) {
                JSONObject jsonObject = null;
                try {
                    // If data is not valid JSON, the exception is printed and the stored token is
                    // left unchanged. optString returns "" for a missing key, so a success body
                    // without accessToken stores an empty token.
                    jsonObject = new JSONObject(requestResultModel.getData());
                    MelterenPreferences.setAccessToken(context, jsonObject.optString("accessToken"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return requestResultModel;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static RequestResultModel getOrganizationList(Context context) {
        JSONObject reqObject = new JSONObject();
        // The body is the empty object {}.
        return sendPost(context, "cics/sdk/get/organization/list", reqObject);
    }

    /**
     * Both numbers are sent as JSON strings, and size goes under imageHeight: a size of 300 is
     * sent as "300".
     */
    public static RequestResultModel getQrCode(Context context, int displayType, int size, String targetOrgID, String targetUserID) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("displayType", String.valueOf(displayType));
            reqObject.put("imageHeight", String.valueOf(size));
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", targetUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/qrcode", reqObject);
    }

    public static RequestResultModel postOrgRequest(Context context, String targetOrgID) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "", reqObject);
    }

    public static RequestResultModel postUserOrgRequest(Context context, String targetOrgID, String targetUserID) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", targetUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "", reqObject);
    }

    public static RequestResultModel getAcrossOrderList(Context context, String targetOrgID, String targetUserID, int size, int index) {
        JSONObject reqObject = new JSONObject();
        try {
            // Paging values are sent as strings, for example a size of 20 and an index of 0 become
            // "20" and "0".
            reqObject.put("size", String.valueOf(size));
            reqObject.put("index", String.valueOf(index));
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", targetUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/across/order/list", reqObject);
    }

    public static RequestResultModel refreshInsideToken(Context context, String targetOrgID, String TargetUserID, String AuthCode) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
            // The keys TargetUserID and AuthCode go out capitalised exactly as written, unlike the
            // targetUserID key in the other requests.
            reqObject.put("TargetUserID", TargetUserID);
            reqObject.put("AuthCode", AuthCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/refresh/inside/token", reqObject);
    }

    public static RequestResultModel postPaymentRequest(Context context, String targetOrgID, String TargetUserID, String payChannel, String TargetPayType) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", TargetUserID);
            reqObject.put("payChannel", payChannel);
            reqObject.put("payType", TargetPayType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "", reqObject);
    }

    public static RequestResultModel setPaymentContact(Context context, String targetOrgID, String TargetUserID, String payChannel, String TargetPayType, String returnUrl) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", TargetUserID);
            reqObject.put("payChannel", payChannel);
            reqObject.put("payType", TargetPayType);
            reqObject.put("returnUrl", returnUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/set/payment/contact", reqObject);
    }

    /**
     * payType must be non-null because equals is called on it. For every payType except
     * FREE_PASSWORD_DEDUCT, a non-empty stored guid replaces the guidUser argument; otherwise the
     * argument is sent as given.
     */
    public static RequestResultModel queryPaymentContactSuccess(Context context, String payChannel, String payType, String payInfoID, String targetOrgID, String targetUserID, String guidUser) {
        if (!payType.equals("FREE_PASSWORD_DEDUCT")) {
            String guidUser2 = MelterenPreferences.getGuid(context);
            if (!StringUtil.isEmpty(guidUser2)) {
                guidUser = guidUser2;
            }
        }
        JSONObject extendJson = new JSONObject();
        try {
            extendJson.put("guidUser", guidUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("payChannel", payChannel);
            reqObject.put("payType", payType);
            reqObject.put("payInfoID", payInfoID);
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", targetUserID);
            // extendJson is nested as a JSON object, not as a serialised string.
            reqObject.put("extendJson", extendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sendPost(context, "cics/sdk/query/payment/contact/success", reqObject);
    }

    /**
     * Blocking call: it must run off the Android main thread, where synchronous network I/O
     * throws. It returns the final HTTP status, the raw body text and the full URL used.
     */
    public static RequestResultModel sendPost(Context context, String methodPath, JSONObject reqObject) {
        RequestResultModel requestResultModel = null;

        // environment must be non-null. When it matches neither Comm.PRODUCE nor Comm.TEST,
        // httpUrlResult stays empty and the previously stored baseUrl is used.
        String environment = MelterenPreferences.getEnvironment(context);
        // The asset is re-read on every request, so a config change takes effect on the next call.
        Properties properties = AppConfigLoader.loadAppConfig(context);
        String httpUrlResult = "";
        if (environment.equals(String.valueOf(Comm.PRODUCE))) {
            httpUrlResult = properties.getProperty("serverPRODUCEl");
        } else {
            if (environment.equals(String.valueOf(Comm.TEST))) {
                httpUrlResult = properties.getProperty("serverTEST");
            }
        }
        // Only a non-empty URL overwrites the shared static baseUrl. A missing property therefore
        // keeps whatever value an earlier call set.
        if (!StringUtil.isEmpty(httpUrlResult)) {
            MelterenPreferences.baseUrl = httpUrlResult;
        }

        // Each request gets a new 32-character etag, and Connection: close asks the server not to
        // keep the connection open.
        Request httpRequest = new Request.Builder().url(MelterenPreferences.baseUrl + methodPath)
                .addHeader("accesstoken", MelterenPreferences.getAccessToken(context))
                .addHeader("etag", randomAlphanumeric(32))
                .addHeader("version", "1.0.0")
                .addHeader("Connection", "close")
                .post(RequestBody.create(JSON_MEDIA_TYPE, reqObject.toString()))
                .build();
        try {
            String sBody;
            int code;
            // A network failure or timeout throws IOException and skips to the 500 fallback below.
            Response httpResponse = httpClient.newCall(httpRequest).execute();
            code = httpResponse.code();

            // On a 401, the SDK is re-initialised with empty appId and userId. If that succeeds,
            // the same request is resent once with the new token; if not, the 401 body is returned.
            // A 401 from the init endpoint itself is returned without re-initialising.
            if (code == 401 && !"cics/sdk/init/access/token".equals(methodPath)) { //刷新AccessToken
                // The retry depends on HTTP 200 alone, so even a refresh whose body code is not
                // 1000 leads to a resend with the token left unchanged.
                RequestResultModel registerResultModel = initSdkDefault(context);

                if (registerResultModel.getHttpResponseCode() == 200) {
                    // The first response is closed before the second call so its connection is
                    // released. If init fails, that response is kept and its 401 body is read
                    // below.
                    httpResponse.close();
                    // newBuilder keeps the URL, body and other headers. header() replaces the old
                    // accesstoken and etag values instead of adding second copies.
                    httpResponse = httpClient.newCall(httpRequest.newBuilder()
                            .header("accesstoken", MelterenPreferences.getAccessToken(context))
                            .header("etag", randomAlphanumeric(32))
                            .build()).execute();
                    code = httpResponse.code();
                }

            }
            // The body can be read only once; reading it here also releases the connection.
            sBody = httpResponse.body().string();
            requestResultModel = new RequestResultModel(code, sBody, MelterenPreferences.baseUrl + methodPath);
            return requestResultModel;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached only after an IOException, giving status 500 with an empty body.
        requestResultModel = new RequestResultModel(500, "", MelterenPreferences.baseUrl + methodPath);
        return requestResultModel;
    }

    /**
     * Builds count independent draws from ALPHABET. A count of 0 returns "", and a count of 32
     * gives 32 × 6 = 192 random bits.
     */
    public static String randomAlphanumeric(int count) {
        StringBuilder builder = new StringBuilder();
        int randomIndex;
        for (int i = 0; i < count; i++) {
            randomIndex = secureRandom.nextInt(ALPHABET.length());
            builder.append(ALPHABET.charAt(randomIndex));
        }
        return builder.toString();
    }

    public static Context appContext;


    /**
     * Re-initialises with empty appId and userId. This is the variant the 401 handling in sendPost
     * uses.
     */
    public static RequestResultModel initSdkDefault(Context context) {
        return initSdk(context, "", "");
    }


    /**
     * Fills the model with an empty appKey and fixed trojan, prison-break and third-party flags.
     * Open-auth login is enabled, and the user id and token copied, only when both values are
     * non-empty. For example, an alipayUserId of "u1" with an empty token sets login to false and
     * leaves both fields unset. The token is logged only as "***" or "".
     */
    public static void applyAuthModel(BaseOpenAuthModel baseModel, String alipayUserId, String authToken) {
        String appKey = "";
        baseModel.setAppKey(appKey);

        baseModel.setTrojan(false);
        baseModel.setPrisonBreak(false);
        baseModel.setThirdPartyApp(true);
        Log.i("", "setBaseModel: alipayUserId=" + alipayUserId + ",authToken=" + (StringUtil.isEmpty(authToken) ? "" : "***"));
        if (StringUtil.isEmpty(alipayUserId) || StringUtil.isEmpty(authToken)) {
            baseModel.setOpenAuthLogin(false);
        } else {
            baseModel.setOpenAuthLogin(true);
            baseModel.setAlipayUserId(alipayUserId);
            baseModel.setAuthToken(authToken);
        }
    }

    public static RequestResultModel getOrganizationAnnouncement(Context context, String targetOrgID){
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/organization/announcement", reqObject);
    }

    public static RequestResultModel getPaymentList(Context context, String targetOrgID, String targetUserID){
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", targetUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/payment/list", reqObject);
    }

    public static RequestResultModel getInsideToken(Context context, String alipayUserID, String authToken, String targetOrgID, String targetUserID){
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("alipayUserID", alipayUserID);
            reqObject.put("authToken", authToken);
            reqObject.put("targetOrgID", targetOrgID);
            reqObject.put("targetUserID", targetUserID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/inside/token", reqObject);
    }

    public static RequestResultModel getRegisterInfo(Context context, String targetOrgID){
        JSONObject reqObject = new JSONObject();
        // The org id is stored before the request is sent, so it stays saved even if the request
        // fails.
        MelterenPreferences.setTargetOrgId(context,targetOrgID);
        try {
            reqObject.put("targetOrgID", targetOrgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/register/info", reqObject);
    }

    public static RequestResultModel startUserRegister(Context context, String targetOrgID){
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("targetOrgID", targetOrgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/start/user/register", reqObject);
    }

    public static RequestResultModel getInsideQrcodeAuthData(Context context, String TargetUserID, String targetOrgID){
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("TargetUserID", TargetUserID);
            reqObject.put("targetOrgID", targetOrgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/get/inside/qrcode/auth/data", reqObject);
    }

    public static RequestResultModel queryRegisterInfo(Context context, String txHash, String targetOrgID){
        JSONObject reqObject = new JSONObject();
        try {
            // Looks up registration by the transaction hash returned from an earlier registration
            // step, scoped to the target org.
            reqObject.put("txHash", txHash);
            reqObject.put("targetOrgID", targetOrgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendPost(context, "cics/sdk/query/register/info", reqObject);
    }
}
