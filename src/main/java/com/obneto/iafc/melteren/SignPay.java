/*
 * Drives the Alipay signing flow and the in-app bus card claim that follows it. Results come back
 * as ResultMelterenModel objects whose code is a string status and whose message carries either
 * text or a payload. setPayContact asks the server for signing data. Depending on pay and sign
 * type, it then opens the returned payContext externally, confirms an existing default signing, or
 * runs getBusAuth, refreshes the inside token and calls getBusReceiveCard, which confirms the
 * contract with the server. The token, user id and guid stored in MelterenPreferences decide which
 * card-deduct path runs, and a confirmed contract sets MelterenPreferences.sdkInitialized.
 */
package com.obneto.iafc.melteren;

import app.melteren.storage.MelterenPreferences;
import app.sdk.api.AppInfo;
import app.sdk.api.QrCodeBitmapEncoder;
import app.sdk.api.SdkApi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.buscode.BusAuthModel;
import com.alipay.android.phone.inside.api.model.buscode.BusReceiveCardModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.obneto.iafc.melteren.Model.RequestResultModel;
import com.obneto.iafc.melteren.Model.ResultMelterenModel;
import com.obneto.iafc.melteren.Util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class SignPay {
    /**
     * Result codes travel as strings in ResultMelterenModel, and "1000" is the success code
     * compared throughout the methods below.
     */
    public static final int SIGN_PAY_SUCCESS = 1000;
    public static final int SIGN_PAY_NOT_SUPPORT = 30001;
    public static final int SIGN_PAY_FAIL = 30002;
    public static final int SIGN_PAY_NEITHER_FAIL = 30003;
    /**
     * Exclusive upper bound for the random suffix in getBusAuth, so the suffix ranges from 0 to
     * 98.
     */
    public static final int N = 99;

    /**
     * 设置签约信息
     *
     * @param context           上下文
     * @param appId             应用ID
     * @param authToken         授权Token
     * @param payType           支付类型 ALIPAY
     * @param merchantId        商户ID
     * @param signType          签约类型 FREE_PASSWORD_DEDUCT、CARD_DEDUCT
     * @param productCode       产品码
     * @param busCardTypeString 公交领卡类型
     * @return ResultMelterenModel的code字段，值为请求状态码（详见：请求状态码说明）；message字段，值为服务器返回结果
     */
    public static ResultMelterenModel setPayContact(Context context, String appId, String authToken, String payType, String merchantId, String signType, String productCode, String busCardTypeString) {
        // Only HTTP 200 with result code 1000 is parsed; any other response returns the server's
        // own code and message unchanged. Both payContext and extendJson must be present as keys,
        // because getString throws when a key is missing and the catch below turns that into
        // 30002.
        RequestResultModel result = SdkApi.setPaymentContact(context, appId, authToken, payType, signType, productCode);
        if (result.getHttpResponseCode() == HttpURLConnection.HTTP_OK && result.getCode() == 1000) {
            if (!StringUtil.isEmpty(result.getData())) {
                try {
                    JSONObject dataJson = new JSONObject(result.getData());
                    String payContext = dataJson.getString("payContext");
                    String extendJson = dataJson.getString("extendJson");
                    // Password-free deduction: when extendJson is present, only a signing that is
                    // already default gets confirmed, and isdefault false falls through every
                    // branch to the final 30002. When extendJson is empty, the user is sent to
                    // payContext instead.
                    if (TextUtils.equals("ALIPAY", payType) && TextUtils.equals(signType, "FREE_PASSWORD_DEDUCT")) {//小额免密
                        if (!StringUtil.isEmpty(result.getData())) {
                            if (!StringUtil.isEmpty(extendJson)) {
                                JSONObject jsonSktz = new JSONObject(extendJson);
                                boolean isdefault = jsonSktz.getBoolean("isdefault"); //判断该新签约是否已经变为默认签约，true 已变为默认、false 尚未变为默认
                                if (isdefault) {
                                    RequestResultModel alipayInsideReslut = SdkApi.queryPaymentContactSuccess(context, payType, signType, merchantId, appId, authToken, "");
                                    if (alipayInsideReslut.getHttpResponseCode() == HttpURLConnection.HTTP_OK && alipayInsideReslut.getCode() == 1000) {
                                        // Set only after the server confirms the contract; the
                                        // card-deduct paths set it at the same point.
                                        MelterenPreferences.sdkInitialized = true;
                                        return new ResultMelterenModel("1000", "签约成功");
                                    }
                                    // When confirmation fails, the server's code and message are
                                    // passed back to the caller.
                                    return new ResultMelterenModel("" + alipayInsideReslut.getCode(), alipayInsideReslut.getMessage());
                                }
                            } else {
                                // payContext is opened as a URI by whichever app handles
                                // ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is needed when context is
                                // not an Activity, otherwise startActivity throws.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payContext));
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                MelterenPreferences.sdkInitFailed = true;//标志签约操作已经触发过，并且还在进行中
                                // Returns "1000" as soon as the external signing screen is
                                // launched; the real outcome is not known here and is only
                                // recorded as in progress by the flag above.
                                return new ResultMelterenModel("1000", "签约成功");
                            }
                        } else {
                            return new ResultMelterenModel("31002", "签约失败");
                        }
                    } else if (TextUtils.equals("ALIPAY", payType) && TextUtils.equals("CARD_DEDUCT", signType)) {
                        // Card deduction with no payContext means the token and guidUser come back
                        // in extendJson; an empty extendJson yields 30006 with the server message.
                        if (StringUtil.isEmpty(payContext)) {
                            if (!StringUtil.isEmpty(extendJson)) {
                                JSONObject jsonSktz = new JSONObject(extendJson);
                                String authToken1 = jsonSktz.getString("token");
                                String guidUser = jsonSktz.getString("guidUser");
                                // With no stored guid, the returned token and user are saved for
                                // this appId, the guid is set, and the card is claimed directly.
                                if (StringUtil.isEmpty(MelterenPreferences.getGuid(context))) {
                                    MelterenPreferences.setAlipayAuthToken(context, authToken1, appId);
                                    MelterenPreferences.setAlipayUserId(context, guidUser, appId);
                                    MelterenPreferences.setGuid(context, guidUser);//重置Guid
                                    return getBusReceiveCard(context, payType, signType, merchantId, appId, authToken, busCardTypeString, guidUser, authToken1);
                                } else {
                                    // A guid is already stored, so the contract is only
                                    // reconfirmed. On failure the guid is cleared and
                                    // setPayContact runs again; if the server answers the same
                                    // way, the second pass takes the empty-guid branch above.
                                    RequestResultModel alipayInsideReslut = SdkApi.queryPaymentContactSuccess(context, payType, signType, merchantId, appId, authToken, guidUser);
                                    if (alipayInsideReslut.getHttpResponseCode() == HttpURLConnection.HTTP_OK && alipayInsideReslut.getCode() == 1000) {
                                        MelterenPreferences.sdkInitialized = true;
                                        return new ResultMelterenModel("1000", "签约成功");
                                    }
                                    MelterenPreferences.setGuid(context, "");
                                    return setPayContact(context, appId, authToken, payType, merchantId, signType, productCode, busCardTypeString);
                                }
                            }
                            return new ResultMelterenModel("30006", result.getMessage());
                        }
                        // With a payContext, Alipay authorization runs first. On code "1000" its
                        // message holds the authorization result rather than display text.
                        ResultMelterenModel resultMelterenModel = getBusAuth(context, payContext);
                        if (!resultMelterenModel.getCode().equals("1000")) {
                            return resultMelterenModel;
                        }
                        String reslutInternal = resultMelterenModel.getMessage();
                        if (!StringUtil.isEmpty(reslutInternal)) {
                            // The authorization result, encoded by QrCodeBitmapEncoder, is
                            // exchanged for an inside token and GuidUser, which are stored and
                            // used to claim the card. An empty authorization result skips this
                            // step and ends at 30002.
                            RequestResultModel alipayInsideResult = SdkApi.refreshInsideToken(context, appId, authToken, QrCodeBitmapEncoder.encode(reslutInternal));
                            if (alipayInsideResult.getHttpResponseCode() == HttpURLConnection.HTTP_OK && alipayInsideResult.getCode() == 1000) {
                                if (!StringUtil.isEmpty(alipayInsideResult.getData())) {
                                    JSONObject jsonTrue = new JSONObject(alipayInsideResult.getData());
                                    String alipayInsideToken = jsonTrue.getString("AlipayInsideToken");
                                    String guidUser = jsonTrue.getString("GuidUser");
                                    MelterenPreferences.setAlipayAuthToken(context, alipayInsideToken, appId);
                                    MelterenPreferences.setAlipayUserId(context, guidUser, appId);
                                    return getBusReceiveCard(context, payType, signType, merchantId, appId, authToken, busCardTypeString, guidUser, alipayInsideToken);
                                } else {
                                    return new ResultMelterenModel("30005", alipayInsideResult.getMessage());
                                }
                            } else {
                                return new ResultMelterenModel("" + alipayInsideResult.getCode(), alipayInsideResult.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Missing keys, malformed JSON or any other exception in the branches above
                    // become 30002.
                    e.printStackTrace();
                    return new ResultMelterenModel("30002", "签约失败");
                }
            } else {
                // HTTP 200 and code 1000 but no data: the server message is returned with 30007
                // when there is one.
                if (!StringUtil.isEmpty(result.getMessage())) {
                    return new ResultMelterenModel("30007", result.getMessage());
                }
                return new ResultMelterenModel("30002", "签约失败");
            }
        } else {
            return new ResultMelterenModel("" + result.getCode(), result.getMessage());
        }
        // Reached when payType is not ALIPAY, when signType matches neither branch, or when a
        // branch above ends without returning.
        return new ResultMelterenModel("30002", "签约失败");
    }

    /**
     * 提交签约请求
     *
     * @param context  上下文
     * @param appId    应用ID
     * @param orgId    机构ID
     * @param payType  支付类型 ALIPAY
     * @param userType 用户类型
     * @return RequestResultModel的code字段，值为请求状态码（详见：请求状态码说明）；message字段，值为服务器返回结果
     */
    public static RequestResultModel exPayContact(Context context, String appId, String orgId, String payType, String userType) {
        // Forwards to SdkApi unchanged, leaving the HTTP and result codes for the caller to check.
        return SdkApi.postPaymentRequest(context, appId, orgId, payType, userType);
    }

    /**
     * 刷新内嵌公交Token
     *
     * @param context    上下文
     * @param appId      应用ID
     * @param orgId      机构ID
     * @param authString 授权串
     * @return RequestResultModel的code字段，值为请求状态码（详见：请求状态码说明）；message字段，值为服务器返回结果
     */
    public static RequestResultModel setInsideToken(Context context, String appId, String orgId, String authString) {
        // Same call that setPayContact makes after getBusAuth, except that here the caller
        // supplies the authorization string directly.
        return SdkApi.refreshInsideToken(context, appId, orgId, authString);
    }

    /**
     * 是否已经签名返回
     *
     * @param payType     ALIPAY
     * @param guidUser    用户
     */
    public static RequestResultModel queryPayContactSuccess(Context context, String appId, String orgId, String payType, String paySceneKey, String deductType, String guidUser) {
        // setPayContact and getBusReceiveCard use the same SdkApi call to confirm a contract,
        // treating HTTP 200 with code 1000 as confirmed.
        return SdkApi.queryPaymentContactSuccess(context, appId, orgId, payType, paySceneKey, deductType, guidUser);
    }

    /**
     * 获取签约列表
     *
     * @param context   上下文
     * @param appId     应用ID
     * @param authToken 授权Token
     * @return RequestResultModel的code字段，值为请求状态码（详见：请求状态码说明）；data字段，值为签约列表数据
     */
    public static RequestResultModel getPayList(Context context, String appId, String authToken) {
        return SdkApi.getPaymentList(context, appId, authToken);
    }

    /**
     * 获取内嵌公交号
     *
     * @param payType     ALIPAY
     */
    public static RequestResultModel getAlipayInsideToken(Context context, String appId, String orgId, String payType, String paySceneKey) {
        return SdkApi.getInsideToken(context, appId, orgId, payType, paySceneKey);
    }

    /**
     * 设置公交领卡
     *
     * @param cardType 选择证件列表信息
     */
    public static ResultMelterenModel getBusReceiveCard(Context context, String appId, String authToken, String payType, String paySceneKey, String deductType, String cardType, String guidUser, String alipayInsideToken) {
        BusReceiveCardModel busReceiveCardModel;
        try {
            // The model carries the user and inside token through SdkApi.applyAuthModel, plus the
            // chosen card type. startAction returns a result whose code is mapped below.
            busReceiveCardModel = new BusReceiveCardModel();
            SdkApi.applyAuthModel(busReceiveCardModel, guidUser, alipayInsideToken);
            busReceiveCardModel.setCardType(cardType);
            OperationResult operationResult = InsideOperationService.getInstance()
                    .startAction(context, busReceiveCardModel);
            ResultCode resultCode = operationResult.getCode();
            // Only a successful claim is confirmed with the server. If confirmation fails, the
            // server code is returned with its message, or with a default asking the user to
            // reauthorize when the message is empty.
            if (resultCode == BusReceiveCardCode.SUCCESS) {
                RequestResultModel reslut = SdkApi.queryPaymentContactSuccess(context, appId, authToken, payType, paySceneKey, deductType, guidUser);
                if (reslut.getHttpResponseCode() == HttpURLConnection.HTTP_OK && reslut.getCode() == 1000) {
                    MelterenPreferences.sdkInitialized = true;
                    return new ResultMelterenModel("1000", "签约成功");
                }
                return new ResultMelterenModel(reslut.getCode() + "", StringUtil.isEmpty(reslut.getMessage()) ? "确认关系失败，请重新授权" : reslut.getMessage());
            } else if (resultCode == BusReceiveCardCode.FAILED) {
                return new ResultMelterenModel("8000", "签约失败。");
            } else if (resultCode == BusReceiveCardCode.PARAMS_ILLEGAL) {
                return new ResultMelterenModel("8001", "参数非法。");
            } else if (resultCode == BusReceiveCardCode.TIMEOUT) {
                return new ResultMelterenModel("5000", "超时返回。");
            } else if (resultCode == BusReceiveCardCode.ALIPAY_NOT_INSTALL) {
                return new ResultMelterenModel("4000", "支付宝钱包未安装。");
            } else if (resultCode == BusReceiveCardCode.ALIPAY_UNMATCH) {
                return new ResultMelterenModel("4001", "支付宝钱包版本太低。");
            } else if (resultCode == BusReceiveCardCode.ALIPAY_SIGN_ERROR) {
                return new ResultMelterenModel("4002", "支付宝钱包签名异常。");
            }
        } catch (Exception e) {
        }
        // Any other result code, or any exception thrown in the try block (which is discarded),
        // yields 50001.
        return new ResultMelterenModel("50001", "领卡失败。");
    }

    /**
     * 授权
     *
     * @param authBizData 服务器返回的payContext
     */
    public static ResultMelterenModel getBusAuth(Context context, String authBizData) {
        BusAuthModel busAuthModel = new BusAuthModel();
        // Without a device id, a fallback is built from the current time in milliseconds followed
        // by a random 0 to 98; for example, time 1234 and draw 7 give "12347". The fallback is not
        // stored, so each call without a device id makes a new one.
        String pushDeviceId = AppInfo.getDeviceId(context);
        if (StringUtil.isEmpty(pushDeviceId)) {
            Random random = new Random();
            int i = random.nextInt(N);
            pushDeviceId = new Date().getTime() + "" + i;
        }
        Log.v("pushDeviceId", pushDeviceId);
        // Authorization starts without a user or token, so empty strings are applied, and the
        // server's payContext becomes the auth business data.
        SdkApi.applyAuthModel(busAuthModel, "", "");
        busAuthModel.setAuthBizData(authBizData);
        busAuthModel.setPushDeviceId(pushDeviceId);
        OperationResult authResult = null;
        try {
            // If startAction throws RunInMainThreadException, the exception is only printed,
            // authResult stays null, and 80001 is returned.
            authResult = InsideOperationService.getInstance().startAction(context, busAuthModel);
        } catch (InsideOperationService.RunInMainThreadException e) {
            e.printStackTrace();
        }
        if (authResult == null) {
            return new ResultMelterenModel("80001", "授权失败，请重新授权");
        }
        ResultCode authCode = authResult.getCode();
        if (authCode == BusAuthCode.SUCCESS) {//授权返回成功, authResult.getResult()为authInfo参数
            // On success the message field carries the authorization result string, which
            // setPayContact passes on to refreshInsideToken.
            String authCodeInside = authResult.getResult();
            return new ResultMelterenModel("1000", authCodeInside);
        } else if (authCode == BusAuthCode.FAILED) {
            return new ResultMelterenModel("8000", "授权失败，请重试。");
        } else if (authCode == BusAuthCode.PARAMS_ILLEGAL) {
            return new ResultMelterenModel("8001", "授权失败，参数非法。");
        } else if (authCode == BusAuthCode.TIMEOUT) {
            return new ResultMelterenModel("5000", "授权失败，超时返回。");
        } else if (authCode == BusAuthCode.ALIPAY_NOT_INSTALL) {
            return new ResultMelterenModel("4000", "支付宝未安装。");
        } else if (authCode == BusAuthCode.ALIPAY_SIGN_ERROR) {
            return new ResultMelterenModel("4001", "支付宝签名异常。");
        } else if (authCode == BusAuthCode.ALIPAY_VERSION_UNMATCH) {
            return new ResultMelterenModel("4002", "支付宝版本太低。");
        }
        // Any result code not listed above yields 80002.
        return new ResultMelterenModel("80002", "授权失败，请重试。");
    }

    /**
     * Splits on every '&' and divides each pair at its first '=', so "a=1&b=x=y&c" gives a→"1",
     * b→"x=y", c→"". An empty query gives one entry whose key and value are both empty, and a null
     * query throws NullPointerException. URLDecoder also turns '+' into a space.
     */
    public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair without '=' maps its whole text to an empty value. Keys and values are
            // decoded with UTF-8. A repeated key
            // keeps its last value but its first position.
            query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8"), idx < 0 ? "" : URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

}
