/*
 * Obtains a transit QR code for a user and city code and delivers it through GetQrCodeListener
 * callbacks. getQRCode validates its inputs, fetches the payment list, requires the first entry to
 * be bound, then branches on the city code. "shanghai_metro" and "qingdao_metro" start a vendor
 * code service on the main looper, with adapters that receive this instance. Other city codes go
 * through getMetroQrCode, which fetches signed auth data, asks InsideOperationService for a code
 * and renders it to a bitmap. Failures reach the caller as onError string codes rather than
 * exceptions, and destroyQRCode sets a volatile flag that the posted start runnables check before
 * it releases whichever service was created.
 */
package com.obneto.iafc.melteren;

import app.melteren.qrcode.BlueToothListenerAdapter;
import app.melteren.qrcode.CheckDeviceListenerAdapter;
import app.melteren.qrcode.InsideQrCodeListenerAdapter;
import app.melteren.qrcode.QrCodeListenerAdapter;
import app.melteren.qrcode.ShowQrCodeListenerAdapter;
import app.melteren.storage.MelterenPreferences;
import app.sdk.api.AppConfigLoader;
import app.sdk.api.QrCodeBitmapEncoder;
import app.sdk.api.SdkApi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.model.buscode.BusGenModel;
import com.alipay.android.phone.inside.api.model.traffic.UnifyTrafficGenModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.traffic.UnifyTrafficGenCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.zentevio.qdmetro.qrcode.QDMetroService;
import com.zenvono.library.SHQRCode84;
import com.zenvono.library.SHQRLib;
import com.obneto.iafc.melteren.Model.RequestResultModel;
import com.obneto.iafc.melteren.Model.ResultMelterenModel;
import com.obneto.iafc.melteren.Util.StringUtil;

import java.util.Date;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCode {
    /**
     * Error code that getMetroQrCode reports when signing the payment contact after a 1131
     * response does not return "1000".
     */
    public static final int RAWCODEFAILUER = 20005;
    public static final int BIND_SHANGHAI_SERVICE_SUCCESS = 1;
    public static final int BIND_SHANGHAI_SERVICE_FAIL = 2;
    //用于关闭码服务
    public SHQRCode84 shqrCode;
    /**
     * Created only in the "qingdao_metro" branch of getQRCode; destroyQRCode stops it, destroys it
     * and clears it.
     */
    public QDMetroService qdMetroService;
    /**
     * Receives every result and error; each call site checks it for null, so with no listener set,
     * results and errors are dropped.
     */
    public GetQrCodeListener listener;
    /**
     * Volatile because destroyQRCode may run on a different thread from the main-looper runnables
     * that read it; once true it is never reset, so a destroyed instance will not start a service
     * again.
     */
    private volatile boolean destroyed;

    /**
     * 启动qrcode获取码功能
     *
     * @param context   上下文
     * @param qrWidht   二维码图片的宽度，单位px
     * @param CityCode  城市码
     * @param UserId    用户id
     * @param appid     应用标识
     * @param MerID     商户号
     * @param TerminNum 终端编号
     */
    public void getQRCode(Context context, int qrWidht, String CityCode, String UserId, String appid, String MerID, String TerminNum) {
        // Any exception thrown below ends here as onError("10021"), including JSON parsing
        // failures and the Activity cast.
        try {
            // Checks run in order: an empty CityCode reports 10020 before UserId is examined, and
            // an empty UserId reports 20003 before any network call.
            if (StringUtil.isEmpty(CityCode)) {
                if (listener != null) {
                    listener.onError("10020", "参数错误");
                }
                return;
            }
            if (StringUtil.isEmpty(UserId)) {
                if (listener != null) {
                    listener.onError("20003", "用户还未注册");
                }
                return;
            }
            RequestResultModel registerInfo = SdkApi.getPaymentList(context, CityCode, UserId);
            // Both HTTP status 200 and business code 1000 are required; otherwise the else branch
            // forwards the server's own code and message, e.g. code 1131 becomes onError("1131",
            // message).
            if (registerInfo.getHttpResponseCode() == 200 && registerInfo.getCode() == 1000) {
                if (CityCode.equals("shanghai_metro")) {

                    //获取码服务的配置项
                    JSONObject jsonObject = new JSONObject(registerInfo.getData());
                    JSONArray payList = jsonObject.getJSONArray("payList");
                    // An empty payList returns with no listener callback, so the caller receives
                    // neither a bitmap nor an error.
                    if (payList.length() <= 0) {
                        return;
                    }
                    // Only the first payment entry is examined, and its isBind must be exactly 1.
                    JSONObject payInfos = payList.getJSONObject(0);
                    int isBind = payInfos.getInt("isBind");
                    if (isBind != 1) {
                        if (listener != null) {
                            listener.onError("20004", "还未签约当前支付方式");
                        }
                        return;
                    }
                    //切换测试或正式环境
                    String host = MelterenPreferences.getEnvironment(context);
                    if (host.equals(String.valueOf(Comm.PRODUCE))) {
                        // The cast requires context to be an Activity; any other Context throws
                        // ClassCastException, which the outer catch reports as 10021. The user id
                        // is run through padCode with length 32 and fill "0".
                        SHQRLib.init((Activity) context, appid, QrCodeBitmapEncoder.padCode(UserId, 32, "0"), UserId, MerID, SHQRLib.PRODUCE);
                    } else if (host.equals(String.valueOf(Comm.TEST))) {
                        SHQRLib.init((Activity) context, appid, QrCodeBitmapEncoder.padCode(UserId, 32, "0"), UserId, MerID, SHQRLib.TEST);
                    }
                    // SHQRCode84 is built and started on the main looper. shqrCode is therefore
                    // assigned only after this post runs; a destroyQRCode call made before then
                    // makes it a no-op.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (destroyed) return;
                        //启动获取码操作
                        shqrCode = SHQRCode84.with()
                                .setOnBlueToothListener(new BlueToothListenerAdapter(this))
                                .setOnCheckDeviceListener(new CheckDeviceListenerAdapter(this))
                                .setOnInSideGetQrCodeListener(new InsideQrCodeListenerAdapter(this))
                                .setOnQrCodeListener(new QrCodeListenerAdapter(this)).build();
                        shqrCode.startQRCode(true);
                    });
                }else if (CityCode.equals("qingdao_metro")) {//青岛地铁
                    //获取码服务的配置项
                    JSONObject jsonObject = new JSONObject(registerInfo.getData());
                    JSONArray payList = jsonObject.getJSONArray("payList");
                    if (payList.length() <= 0) {
                        return;
                    }
                    JSONObject payInfos = payList.getJSONObject(0);
                    int isBind = payInfos.getInt("isBind");
                    if (isBind != 1) {
                        if (listener != null) {
                            listener.onError("20004", "还未签约当前支付方式");
                        }
                        return;
                    }

                    // The service is assigned before the configuration is read, so the field is
                    // already set if a later init call throws.
                    qdMetroService = new QDMetroService(context);
                    String qdurl = "";
                    String qdmerchantID = "";
                    String qdpublickey = "";
                    String host = MelterenPreferences.getEnvironment(context);
                    // The property keys depend on the environment; if it matches neither value,
                    // all three settings stay empty strings and are passed to init as such.
                    Properties properties = AppConfigLoader.loadAppConfig(context);
                    if (host.equals(String.valueOf(Comm.PRODUCE))) {//生产环境
                        qdurl = properties.getProperty("QDURLPRODUCEl");
                        qdmerchantID = properties.getProperty("QDMERCHANTPRODUCEl");
                        qdpublickey = properties.getProperty("QDPUBLICKEYPRODUCEl");
                    }else if(host.equals(String.valueOf(Comm.TEST))){//测试环境
                        qdurl = properties.getProperty("QDURLTEST");
                        qdmerchantID = properties.getProperty("QDMERCHANTTEST");
                        qdpublickey = properties.getProperty("QDPUBLICKEYTEST");
                    }
                    qdMetroService.init(qdurl, qdmerchantID, qdpublickey);
                    qdMetroService.setUserInfo(UserId);
                    if (qdMetroService != null) {
                        // Device-check states are translated into listener callbacks by
                        // reportBluetoothState.
                        qdMetroService.setOnCheckDeviceListener(state ->
                        {
                            reportBluetoothState(state);
                        });

                        // The adapter is given qrWidht, the pixel width the caller requested.
                        qdMetroService.setOnShowQrCodeListener(new ShowQrCodeListenerAdapter(this,qrWidht));
                        // As in the shanghai branch, the start is deferred to the main looper and
                        // skipped if destroyQRCode has already set destroyed.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (!destroyed) startQdMetroService();
                        });
                    } else {
                        if (listener != null) {
                            listener.onError("20008", "请先初始化");
                        }
                    }
                }else {
                    // Any other city code takes the in-app code path; targetOrgID and targetUserID
                    // are read with getString, so a missing key throws and ends as 10021.
                    JSONObject jsonObject = new JSONObject(registerInfo.getData());
                    //获取目标机构号和用户号
                    String targetOrgID = jsonObject.getString("targetOrgID");
                    String targetUserID = jsonObject.getString("targetUserID");//userId
                    JSONArray payList = jsonObject.getJSONArray("payList");
                    if (payList.length() <= 0) {
                        return;
                    }
                    JSONObject payInfos = payList.getJSONObject(0);
                    //判断支付通道是否是ALIPAY，以及是否签约
                    String payChannel = payInfos.getString("payChannel");
                    // Only the "ALIPAY" channel continues; any other channel ends with an onError
                    // callback carrying code "1000".
                    if(!payChannel.equals("ALIPAY")){
                        if (listener != null) {
                            listener.onError("1000", "请求成功");
                        }
                        return;
                    }
                    int isBind = payInfos.getInt("isBind");
                    String payType = payInfos.getString("payType");
                    String cardType = "";
                    String payInfoID = payInfos.getString("payInfoID");
                    String extendJson = payInfos.getString("extendJson");
                    // cardType stays an empty string when extendJson is empty; a non-empty
                    // extendJson must itself be JSON containing a cardType key.
                    if (!StringUtil.isEmpty(extendJson)) {
                        JSONObject extendJsons = new JSONObject(extendJson);
                        cardType = extendJsons.getString("cardType");
                    }
                    if (isBind != 1) {
                        if (listener != null) {
                            listener.onError("20004", "还未签约当前支付方式");
                        }
                        return;
                    }
                    // targetUserID from the response, not the caller's UserId, is passed on as the
                    // user id.
                    getMetroQrCode(context, qrWidht, targetUserID, targetOrgID, payInfoID, payChannel, payType, cardType, appid, MerID, TerminNum);
                }
            } else {
                if (listener != null) {
                    listener.onError(String.valueOf(registerInfo.getCode()), registerInfo.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError("10021", "参数错误");
            }
        }
    }

    /**
     * Requests signed auth data for the user and organisation, passes platformAuthSign and
     * platformBizContent to InsideOperationService as a UnifyTrafficGenModel, and maps the outcome
     * to a single listener callback.
     */
    private void getMetroQrCode(Context context, int qrWidht, String UserId, String targetOrgID, String payInfoID, String payChannel, String payType, String cardType, String appid, String MerID, String TerminNum) {
        RequestResultModel resultModel = SdkApi.getInsideQrcodeAuthData(context, UserId, targetOrgID);
        if (resultModel.getHttpResponseCode() == 200 && (resultModel.getCode() == 1000)) {
            try {
                JSONObject data = new JSONObject(resultModel.getData());
                String platformAuthSign = data.getString("platformAuthSign");
                String platformBizContent = data.getString("platformBizContent");
                JSONObject signDataJson = new JSONObject(platformBizContent);
                UnifyTrafficGenModel trafficGenModel = new UnifyTrafficGenModel();
                // platformBizContent is parsed and then serialised again, so invalid JSON there
                // throws JSONException and is reported as 80003.
                trafficGenModel.setPlatformBizContent(signDataJson.toString());
                trafficGenModel.setPlatformAuthSign(platformAuthSign);
                OperationResult operationResult = InsideOperationService.getInstance().startAction(context, trafficGenModel);
                if (operationResult == null) {
                    if (listener != null) {
                        listener.onError("80001", "生成乘车码，失败，请重试。");
                    }
                    return;
                }
                // Result mapping: SUCCESS renders a bitmap, FAILED gives 8000, PARAMS_ILLEGAL
                // gives 8001, any other code also gives 8000, and a null result (checked above)
                // gives 80001.
                if (operationResult.getCode() == UnifyTrafficGenCode.SUCCESS) {
                    //获取二维码
                    String bizContent = operationResult.getResult();
                    JSONObject result = new JSONObject(bizContent);
                    String cardCode = result.getString("cardCode");
                    String cardConfig = result.getString("cardConfig");
                    // The raw cardCode is formatted first. The formatted string is encoded into a
                    // bitmap of qrWidht pixels and is also passed to onBimap as mobileData, with
                    // cardConfig as codeExpend.
                    String code = QrCodeBitmapEncoder.formatCardCode(cardCode);
                    Bitmap bitmap = QrCodeBitmapEncoder.createBitmap(code, qrWidht);
                    if (listener != null) {
                        listener.onBimap(bitmap, code, cardConfig);
                    }
                } else if (operationResult.getCode() == UnifyTrafficGenCode.FAILED) {
                    if (listener != null) {
                        listener.onError("8000", "生成乘车码，失败，请重试。");
                    }
                } else if (operationResult.getCode() == UnifyTrafficGenCode.PARAMS_ILLEGAL) {
                    if (listener != null) {
                        listener.onError("8001", "生成乘车码，参数非法，请重试");
                    }
                } else {
                    if (listener != null) {
                        listener.onError("8000", "生成乘车码失败，请重试");
                    }
                }
            } catch (InsideOperationService.RunInMainThreadException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("80002", "生成乘车码，失败，请重试。");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("80003", "生成乘车码，失败，请重试。");
                }
            }
        } else {
            // HTTP 200 with business code 1131 triggers signing the payment contact through
            // SignPay. A "1000" reply re-enters getQRCode, which fetches the payment list again;
            // any other reply reports the sign message under RAWCODEFAILUER (20005).
            if (resultModel.getHttpResponseCode() == 200 && resultModel.getCode() == 1131) {//未签约其他支付方式
//                签约接口
                ResultMelterenModel signPay = SignPay.setPayContact(context, targetOrgID, UserId, payChannel, payInfoID, payType, TerminNum, cardType);
                // The sign result code is compared as a string, not as a number.
                if (signPay.getCode().equals("1000")) {
                    //                签约后再次调用生成码接口
                    getQRCode(context, qrWidht, targetOrgID, UserId, appid, MerID, TerminNum);
                } else {
                    if (listener != null) {
                        listener.onError(String.valueOf(RAWCODEFAILUER), signPay.getMessage());
                    }
                }

            } else {
                if (listener != null) {
                    listener.onError(resultModel.getCode() + "", resultModel.getMessage());
                }
            }
        }
    }

    /**
     * Returns true only when the registered user has a non-empty targetUserID and the first
     * payList entry has isBind 1, payChannel "ALIPAY" and payType "CARD_DEDUCT". A JSONException,
     * a non-200 status, a code other than 1000 or an empty list all yield false.
     */
    public static boolean canGenerateQRCode(Context context, String cityCode) {
        boolean status = false;
        RequestResultModel registerInfo = SdkApi.getRegisterInfo(context, cityCode);
        try {
            JSONObject jsonObject = new JSONObject(registerInfo.getData());
            // optString with a default of "" means a missing targetUserID skips the payment-list
            // request instead of throwing.
            String userID = jsonObject.optString("targetUserID", "");
            if (!StringUtil.isEmpty(userID)) {
                RequestResultModel paymentList = SdkApi.getPaymentList(context, cityCode, userID);
                if (paymentList.getHttpResponseCode() == 200 && paymentList.getCode() == 1000) {
                    JSONObject paymentListJSON = new JSONObject(paymentList.getData());
                    JSONArray paylist = paymentListJSON.getJSONArray("payList");
                    if (paylist.length() > 0) {
                        JSONObject optJSONObject = paylist.optJSONObject(0);
                        int isBind = optJSONObject.getInt("isBind");
                        String payChannel = optJSONObject.getString("payChannel");
                        String payType = optJSONObject.getString("payType");
                        if (isBind == 1 && payChannel.equals("ALIPAY") && payType.equals(
                                "CARD_DEDUCT")) {
                            status = true;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 获取支付宝实时码
     *
     * @param context    上下文
     * @param cityCode   城市编码
     * @param tradeNO    交易流水号
     * @param externalID 用户id
     * @param orgID      商户号
     */
    public static OperationResult getAliInsideQRCode(Context context, String cityCode, String tradeNO, String externalID, String orgID) {
        // The || short-circuits, so when MelterenPreferences.sdkInitialized is true the
        // eligibility requests are skipped entirely.
        if (MelterenPreferences.sdkInitialized || canGenerateQRCode(context, cityCode)) {
            BusGenModel busGenModel = new BusGenModel();
            SdkApi.applyAuthModel(busGenModel, externalID, orgID);
            busGenModel
                    .setCardType(TextUtils.equals(cityCode, "ningbo_metro") ? "S0330200" : "S0330100");
            // Null is returned when startAction throws RunInMainThreadException and also, below,
            // when the eligibility check fails, so the null alone does not tell these cases apart.
            OperationResult operationResult = null;
            try {
                operationResult = InsideOperationService.getInstance().startAction(context, busGenModel);
            } catch (InsideOperationService.RunInMainThreadException e) {
                e.printStackTrace();
            }
            return operationResult;
        }
        return null;
    }

    //获取authData参数
    public static RequestResultModel qrCodeAuthData(Context context, String cityCode, String externalID) {
        // Forwards its arguments unchanged, and in the order given, to
        // SdkApi.getInsideQrcodeAuthData.
        RequestResultModel requestResultModel;
        requestResultModel = SdkApi.getInsideQrcodeAuthData(context, cityCode, externalID);
        return requestResultModel;
    }

    //销毁获取码服务，实例对象设置为空
    public void destroyQRCode() {
        // destroyed is set first so that runnables already posted to the main looper see it and
        // skip creating or starting a service.
        destroyed = true;
        if (shqrCode != null) {
            // Each service is stopped before it is destroyed, then its field is cleared, so a
            // repeated call does nothing further.
            shqrCode.stopQRCode();
            shqrCode.destroyQRCode();
            shqrCode = null;
        }
        if (qdMetroService != null) {
            qdMetroService.stop();
            qdMetroService.destroy();
            qdMetroService = null;
        }
    }

    public GetQrCodeListener getListener() {
        return listener;
    }

    public void setListener(GetQrCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks that deliver results; implementers must provide onBimap and onError, while
     * OpenDoorSuccess and onStateChange default to doing nothing.
     */
    public interface GetQrCodeListener {
        /**
         * 展示获取码
         *
         * @param bitmap     二维码
         * @param mobileData 码内容
         * @param codeExpend 码扩展信息
         */
        void onBimap(Bitmap bitmap, String mobileData, String codeExpend);

        /**
         * 失败监听
         *
         * @param code    异常码，参照错误码
         * @param message 异常码对应的信息
         */
        void onError(String code, String message);

        /**
         * 回调开门状态
         *
         * @param mobileNo    电话号码
         * @param doorNo      door编号
         * @param state       设备状态
         * @param recordType  记录类型
         * @param cardType    卡类型
         * @param distance    开门距离，米
         * @param success     开门成功或失败的标志
         * @param openTimeStr 开门时间
         */
        default void OpenDoorSuccess(String mobileNo, String doorNo, int state, String recordType, String cardType, int distance, boolean success, Date openTimeStr) {
        }


        default void onStateChange(int state) {
        }
    }


    /**
     * 上报蓝牙状态
     *
     * @param state 蓝牙状态
     */
    private void reportBluetoothState(int state) {
        if (listener == null) {
            return;
        }
        // Mapping: state 0 calls onStateChange(20007), states 1 to 4 call onError with codes 10011
        // to 10014, and any other value produces no callback.
        switch (state) {
            case 0:
                listener.onStateChange(20007);
                break;
            case 1:
                listener.onError("10011", "Android版本过低");
                break;
            case 2:
                listener.onError("10012", "设备没有蓝牙");
                break;
            case 3:
                listener.onError("10013", "设备蓝牙没有打开");
                break;
            case 4:
                listener.onError("10014", "当前终端不支持低功耗蓝牙");
                break;
        }
    }

    private void startQdMetroService() {
        // Called only from the posted runnable in getQRCode, after the destroyed check and after
        // qdMetroService has been assigned.
        qdMetroService.start();
    }
}
