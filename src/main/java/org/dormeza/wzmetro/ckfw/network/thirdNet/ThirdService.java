/*
 * Declares the Retrofit endpoints that ThirdHttpHelper calls. Retrofit turns each abstract method
 * into an HTTP request built from its annotations, parses the response into the declared type and
 * emits it through an RxJava Observable. Every method carries a "domain" header next to its path.
 * The two WeChat methods return their models directly, while the rest wrap theirs in ResultModel.
 * Parameters marked @Query are appended to the URL. Every POST except the WeChat token call takes
 * a RequestBody that the caller has already built.
 */
package org.dormeza.wzmetro.ckfw.network.thirdNet;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Because every path starts with "/", Retrofit resolves it against the host root of the base URL
 * and drops any path the base URL has. Method names need not match the helper's: for example, the
 * helper's jtbRideRequestCode calls jtbRequestCode, and getHealthIsForce calls isForce.
 */
public interface ThirdService {
    //************* 微信接口 *************//

    // 微信获取用户身份相关信息（access_token、openid）
    @POST("/sns/oauth2/access_token")
    @Headers("domain:https://api.weixin.qq.com")
    Observable<WxAuthModel> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                             @Query("code") String code, @Query("grant_type") String grant_type);

    // 微信获取用户个人信息
    @GET("/sns/userinfo")
    @Headers("domain:https://api.weixin.qq.com")
    Observable<WxUserInfoModel> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);

    //************* 阿里接口 *************//

    // 支付宝auth获取
    @GET("/third-service/pay/auth")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> getAliPayAuth();

    // 支付宝accessToken
    @GET("/third-service/pay/accessToken")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<AliPayAuthAccessTokenModel>> getAliPayAuthAccessToken(@Query("code") String code);

    // 支付宝UserInfo
    @GET("/third-service/pay/getUserInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<AliPayUserInfo>> getAlipayUserInfo(@Query("token") String token);

    /*雨伞*/
    // 查询雨伞订单
    @GET("/third-service/umbrella/orderList")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<UmbrellaOrderModel>>> searchUmbrellaOrder(@Query("userId") String userId, @Query("page") int page, @Query("pageSize") int pageSize);

    // 伞归还
    @POST("/third-service/umbrella/giveBack")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> giveBack(@Body RequestBody requestBody);

    // 取消雨伞订单
    @POST("/third-service/umbrella/cancel")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> cancel(@Body RequestBody requestBody);

    /*OJF*/
    // 获取OJF等级信息
    @GET("/third-service/ojf/level")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<OJFModel>> getOjfData();

    // OJF授权
    @POST("/third-service/ojf/auth")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> authOjf(@Body RequestBody requestBody);

    /*健康码*/
    // 是否需要强制校验
    @GET("/third-service/healthCode/isForce")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> isForce();

    // 健康码授权
    @POST("/third-service/healthCode/auth")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> authHealth(@Body RequestBody requestBody);

    /*地铁出行记录*/
    @POST("/third-service/itps/qr/order/list")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<WzRideHistoryModel>> getWzRideHistory(@Body RequestBody requestBody);

    @GET("/third-service/hfitps/rideHistory")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<HFRideHistoryModel>>> getHFRideHistory(@Query("uid") String uid, @Query("flowId") String flowId, @Query("pageSize") int pageSize);

    // 健康码检测结果
    @GET("/third-service/healthCode/detail")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<HealthModel>>> getHealthData();

    // 扫脸
    @POST("/third-service/face/sass/checkImagePackage")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> checkImagePackage(@Body RequestBody requestBody);

    // 交通宝开卡
    @POST("/third-service/ride/code/openCard")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> jtbOpenCard(@Body RequestBody requestBody);

    // 交通宝获取用户信息
    @POST("/third-service/ride/code/userInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<WzjtbUserInfoModel>> jtbRideUserInfo(@Body RequestBody requestBody);

    // 交通宝销卡
    @POST("/third-service/ride/code/closeCard")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> jtbCloseCard(@Body RequestBody requestBody);

    // 交通宝获取二维码
    @POST("/third-service/ride/code/requestCode")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<WzjtbQrCodeModel>> jtbRequestCode(@Body RequestBody requestBody);

    // 交通宝获取二维码-base64
    @POST("/third-service/ride/code/requestCode/base64")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> jtbRequestCodeBase64(@Body RequestBody requestBody);
}
