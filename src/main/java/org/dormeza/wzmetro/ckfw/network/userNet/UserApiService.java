/*
 * Declares the Retrofit endpoints of the user service: verification codes, login, registration,
 * password and profile changes, token and certification queries, push binding and account
 * destruction. POST methods take a prebuilt RequestBody, so the caller decides field names and any
 * hashing. GET methods take their arguments as query parameters, or take none. Every endpoint
 * carries the same "domain" header value. Each returns an RxJava Observable wrapping a ResultModel
 * whose type parameter is the parsed payload type, so no request is made until someone subscribes.
 */
package org.dormeza.wzmetro.ckfw.network.userNet;

import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.dormeza.wzmetro.ckfw.bean.CertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.DydApiModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description 用户ApiServer
 */
public interface UserApiService {

    /***
     *获取验证码
     * phone 手机号码
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/code/send")
    Observable<ResultModel<String>> sendCode(@Body RequestBody requestBody);


    /***
     * 登录登录
     * phoneNo 手机号码
     * code 验证码或者密码
     * type 登录类型
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/login")
    Observable<ResultModel<String>> login(@Body RequestBody requestBody);

    /**
     * 注册账号
     * phoneNo 手机号
     * code 验证码
     * type 来源
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/register")
    Observable<ResultModel<String>> register(@Body RequestBody requestBody);

    /**
     * 校验验证码
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/code/validate")
    Observable<ResultModel<Boolean>> validateCode(@Body RequestBody requestBody);

    /**
     * 忘记密码
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/forgotPassword")
    Observable<ResultModel<String>> forgotPassword(@Body RequestBody requestBody);

    /**
     * 退出登录
     */
    @GET("/user-service/user/logout")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> logout();

    /**
     * 获取用户信息
     */
    @GET("/user-service/user/getUserInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> getUserInfo();

    /**
     * 更新用户基本信息
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/updateUserInfo")
    Observable<ResultModel<String>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * 用户头像上传
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/uploadUserAvatar")
    Observable<ResultModel<String>> uploadUserAvatar(@Body RequestBody requestBody);

    /**
     * 修改用户密码
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/changePassword")
    Observable<ResultModel<String>> changePassword(@Body RequestBody requestBody);

    /**
     * Takes no arguments, so the request carries only the shared domain header and whatever the
     * Retrofit instance itself adds. The payload is left as an unparsed String, and the caller
     * must interpret it.
     */
    @GET("/user-service/user/checkToken")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> checkToken();

    /**
     * 获取用户第三方信息
     */
    @GET("/user-service/user/getUserThirdInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<DydApiModel>>> getUserThirdInfo();

    /**
     * 提交认证信息
     * certifyValue 认证类型
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/certify/v1")
    Observable<ResultModel<CertifyInfoModel>> submitCertifyInfo(@Body RequestBody requestBody);

    /**
     * Reads certification data back as a raw String, unlike submitCertifyInfo, which returns a
     * parsed CertifyInfoModel. Callers of this method must parse the payload themselves.
     */
    @GET("/user-service/user/getCertifyInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> getCertifyInfo();

    /**
     * 用户是否存在
     *
     * @param authType 认证类型
     * @param content  账号名称
     */
    @GET("/user-service/user/checkUserExist")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Boolean>> checkUserExist(@Query("authType") String authType, @Query("content") String content);

    /**
     * Uses the same path as the two-argument overload and adds a type query parameter. Retrofit
     * drops a query parameter whose value is null, so passing null for type produces the same
     * request as the shorter overload.
     */
    @GET("/user-service/user/checkUserExist")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Boolean>> checkUserExist(@Query("authType") String authType, @Query("content") String content,
                                                    @Query("type") String type);

    /**
     * 绑定推送id
     */
    @GET("/user-service/user/bindPushId")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> bindPushId(@Query("registerID") String registerId);

    /**
     * 获取是否必须实名
     */
    @GET("/user-service/user/getIsForceCertify")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Boolean>> getIsForceCertify();

    /**
     * 用户注销
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/operate/destroy/apply")
    Observable<ResultModel<Void>> destroyApply(@Body RequestBody body);

    /**
     * 校验密码
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/password/validate")
    Observable<ResultModel<Boolean>> validatePassword(@Body RequestBody body);

    /**
     * 校验身份证信息
     */
    @Headers("domain:https://app.transit.example:6443")
    @POST("/user-service/user/id/validate")
    Observable<ResultModel<Boolean>> validateIDCard(@Body RequestBody body);
}
