/*
 * Wraps the ThirdService Retrofit interface so callers can reach the WeChat, Alipay, umbrella,
 * OJF, health-code, ride-history, face and jtb endpoints without building requests themselves.
 * Every public method gets a fresh service proxy from the shared RetrofitManager. Where the
 * endpoint takes a body, it first builds a JSON body with BodyHelper.JsonBuilder. It then either
 * returns the Retrofit Observable for the caller to subscribe to, or passes it with the caller's
 * ResponseCallback to HttpServiceManager.enqueue. The class has no fields, so instances share only
 * the two manager singletons, and its methods can be called in any order.
 */
package org.dormeza.wzmetro.ckfw.network.thirdNet;

import com.android.http.callback.ResponseCallback;
import com.android.http.manager.HttpServiceManager;
import com.android.http.manager.RetrofitManager;
import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.dormeza.wzmetro.ckfw.bean.AliPayAuthAccessTokenModel;
import org.dormeza.wzmetro.ckfw.bean.AliPayUserInfo;
import org.dormeza.wzmetro.ckfw.bean.HFRideHistoryModel;
import org.dormeza.wzmetro.ckfw.bean.HealthModel;
import org.dormeza.wzmetro.ckfw.bean.OJFModel;
import org.dormeza.wzmetro.ckfw.bean.UmbrellaOrderModel;
import org.dormeza.wzmetro.ckfw.bean.WxAuthModel;
import org.dormeza.wzmetro.ckfw.bean.WxUserInfoModel;
import org.dormeza.wzmetro.ckfw.bean.WzRideHistoryModel;
import org.dormeza.wzmetro.ckfw.bean.wzjtb.WzjtbQrCodeModel;
import org.dormeza.wzmetro.ckfw.bean.wzjtb.WzjtbUserInfoModel;
import org.dormeza.wzmetro.ckfw.network.BodyHelper;

public class ThirdHttpHelper {
    /**
     * A new builder for each request keeps keys added for one call out of the next. Methods that
     * post an empty object still call build() on it.
     */
    private BodyHelper.JsonBuilder getDefaultRequestBody() {
        return new BodyHelper.JsonBuilder();
    }

    /**
     * Calls Retrofit.create on every use, so each request gets a new proxy over the manager's
     * Retrofit instance. Nothing is cached here, so a change to that instance takes effect on the
     * next call.
     */
    private ThirdService getThirdService() {
        return RetrofitManager.getInstance().getRetrofit().create(ThirdService.class);
    }

    // 微信获取用户身份相关信息（access_token、openid）
    public Observable<WxAuthModel> getWxAccessToken(String appid, String secret, String code,
                                                    String grant_type) {
        // Returned unsubscribed: with Retrofit's RxJava adapter, the request is sent only when the
        // caller subscribes, and each further subscription sends it again.
        return getThirdService().getWxAccessToken(appid, secret, code, grant_type);
    }

    // 微信获取用户个人信息
    public Observable<WxUserInfoModel> getWxUserInfo(String access_token, String openid) {
        // Takes the access_token and openid that getWxAccessToken is documented to yield, so this
        // call follows that one.
        return getThirdService().getWxUserInfo(access_token, openid);
    }

    // 支付宝auth获取
    public void getAlipayAuthInfo(ResponseCallback<ResultModel<String>> callback) {
        // Unlike the Observable-returning methods, the result reaches the caller only through the
        // callback, and the caller gets no handle to compose the request with others.
        Observable<ResultModel<String>> observable = getThirdService().getAliPayAuth();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 支付宝accessToken
    public Observable<ResultModel<AliPayAuthAccessTokenModel>> getAlipayAuthAccessToken(String auth_code) {
        // auth_code is sent as the "code" query parameter. For example,
        // getAlipayAuthAccessToken("abc") requests the accessToken path with ?code=abc.
        return getThirdService().getAliPayAuthAccessToken(auth_code);
    }

    // 支付宝UserInfo
    public Observable<ResultModel<AliPayUserInfo>> getAliUserInfo(String token) {
        return getThirdService().getAlipayUserInfo(token);
    }

    /*雨伞*/
    // 查询雨伞订单
    public void searchUmbrellaOrder(String userId, int page, int pageSize, ResponseCallback<ResultModel<List<UmbrellaOrderModel>>> callback) {
        // page and pageSize go straight into the query string with no range check, so zero or
        // negative values reach the server as given.
        Observable<ResultModel<List<UmbrellaOrderModel>>> observable = getThirdService().searchUmbrellaOrder(userId, page, pageSize);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 伞归还
    public void giveBack(String lendUmbId, String stationId, ResponseCallback<ResultModel<String>> callback) {
        // The caller's stationId is sent under the JSON key "returnSta", which is the only name
        // the server sees.
        RequestBody body = getDefaultRequestBody()
                .add("lendUmbId", lendUmbId)
                .add("returnSta", stationId)
                .build();

        Observable<ResultModel<String>> observable = getThirdService().giveBack(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 取消雨伞订单
    public void cancel(String lendUmbId, ResponseCallback<ResultModel<String>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("lendUmbId", lendUmbId)
                .build();

        Observable<ResultModel<String>> observable = getThirdService().cancel(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /*OJF*/
    // 获取OJF等级信息
    public void getOjfData(ResponseCallback<ResultModel<OJFModel>> callback) {
        Observable<ResultModel<OJFModel>> observable = getThirdService().getOjfData();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // OJF授权
    public void authOjf(ResponseCallback<ResultModel<String>> callback) {
        // Posts a body built with no keys, because the service method declares a required @Body
        // parameter.
        RequestBody body = getDefaultRequestBody()
                .build();

        Observable<ResultModel<String>> observable = getThirdService().authOjf(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /*健康码*/
    // 是否需要强制校验
    public Observable<ResultModel<String>> getHealthIsForce() {
        // Returned as an Observable rather than enqueued, so the caller can combine it with other
        // Observables such as getHealthData.
        return getThirdService().isForce();
    }

    // 健康码授权
    public void authHealth(ResponseCallback<ResultModel<String>> callback) {
        RequestBody body = getDefaultRequestBody()
                .build();

        Observable<ResultModel<String>> observable = getThirdService().authHealth(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /*地铁出行记录*/
    public void getWzRideHistory(int status, int page, String userId, String beginTime, String endTime, ResponseCallback<ResultModel<WzRideHistoryModel>> callback) {
        // pageSize is fixed at 25 and userId is sent under the key "token". beginTime and endTime
        // are passed through as strings with no format check.
        RequestBody body = getDefaultRequestBody()
                .add("orderId", status)
                .add("pageSize", 25)
                .add("status", 0)
                .add("page", page)
                .add("token", userId)
                .add("beginTime", beginTime)
                .add("endTime", endTime)
                .build();

        Observable<ResultModel<WzRideHistoryModel>> observable = getThirdService().getWzRideHistory(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void getHFRideHistory(String uid, String flowId, ResponseCallback<ResultModel<List<HFRideHistoryModel>>> callback) {
        // There is no page-number argument. The page size is fixed at 10, and flowId is passed
        // through unchanged as a query parameter.
        Observable<ResultModel<List<HFRideHistoryModel>>> observable = getThirdService().getHFRideHistory(uid, flowId, 10);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 健康码检测结果
    public Observable<ResultModel<List<HealthModel>>> getHealthData() {
        return getThirdService().getHealthData();
    }

    // 扫脸
    public void checkImagePackage(String base64, ResponseCallback<ResultModel<Void>> callback) {
        // The whole base64 image goes into the JSON body under "image64Encode", so the request
        // grows with the image. The Void type means the ResultModel handed to the callback carries
        // no typed data.
        RequestBody body = getDefaultRequestBody()
                .add("image64Encode", base64)
                .build();

        Observable<ResultModel<Void>> observable = getThirdService().checkImagePackage(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 交通宝开卡
    public void jtbOpenCard(ResponseCallback<ResultModel<Void>> callback) {
        // The jtb open, user-info and close calls all post an empty JSON object and differ only in
        // the service method and the result type.
        RequestBody body = getDefaultRequestBody().build();
        Observable<ResultModel<Void>> observable = getThirdService().jtbOpenCard(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 交通宝获取用户信息
    public void jtbRideUserInfo(ResponseCallback<ResultModel<WzjtbUserInfoModel>> callback) {
        RequestBody body = getDefaultRequestBody().build();
        Observable<ResultModel<WzjtbUserInfoModel>> observable = getThirdService().jtbRideUserInfo(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 交通宝销卡
    public void jtbCloseCard(ResponseCallback<ResultModel<Void>> callback) {
        RequestBody body = getDefaultRequestBody().build();
        Observable<ResultModel<Void>> observable = getThirdService().jtbCloseCard(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    // 交通宝获取二维码（经纬度固定传-1）
    public void jtbRideRequestCode(double lng, double lat, ResponseCallback<ResultModel<WzjtbQrCodeModel>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("lng", -1)
                .add("lat", -1)
                .build();
        Observable<ResultModel<WzjtbQrCodeModel>> observable = getThirdService().jtbRequestCode(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
}
