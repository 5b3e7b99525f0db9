/*
 * Declares Retrofit bindings for a token-based transit account service: user token and phone,
 * profile, ride QR code, card check, bind, master and removal, interconnection identity and
 * other-city opening, uid-keyed agreement and QR calls, an activity list, and face feature
 * switches. Each method returns an RxJava Observable of ResultModel, so a request is sent only
 * when that Observable is subscribed. Every endpoint carries the same "domain" header. GET calls
 * pass their values as query parameters. POST calls take a prebuilt RequestBody whose JSON fields
 * the caller must assemble, as ItpsHttpHelper does.
 */
package org.dormeza.wzmetro.ckfw.network.itpsNet;

import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.dormeza.wzmetro.ckfw.bean.RideQRActivityModel;
import org.dormeza.wzmetro.ckfw.bean.itps.CanBindBankModel;
import org.dormeza.wzmetro.ckfw.bean.itps.CardDetailModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsTokenModel;
import org.dormeza.wzmetro.ckfw.bean.itps.QrCodeModel;
import org.dormeza.wzmetro.ckfw.bean.itps.TpOpenModel;
import org.dormeza.wzmetro.ckfw.bean.itps.UserProfileModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ItpsApiService {

    /**
     * The uuid argument is sent under the query key userId, next to phone, and the result wraps an
     * ItpsTokenModel.
     */
    @GET("/third-service/itps/getToken")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<ItpsTokenModel>> getUserToken(@Query("userId") String uuid,
                                                         @Query("phone") String phone);

    /**
     * Shares ItpsTokenModel as its result type with getUserToken; the account is picked by the
     * token query parameter.
     */
    @GET("/third-service/ucity/user/bind/phone")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<ItpsTokenModel>> updateUserPhone(@Query("token") String token,
                                                            @Query("phone") String phoneNumber);

    /**
     * The parameter is named uuid but is sent under the query key token, so callers must pass the
     * token value here, not a user id.
     */
    @GET("/third-service/ucity/user/profile")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<UserProfileModel>> getUserInfo(@Query("token") String uuid);

    /**
     * The body's fields are set by the caller; ItpsHttpHelper.getCardDetail puts only the token in
     * it.
     */
    @POST("/third-service/ucity/card/detail")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<CardDetailModel>> getCardDetail(@Body RequestBody body);

    /**
     * ItpsHttpHelper.canBind fills this body with token and cardCode, the same card number key
     * that bindCard uses.
     */
    @POST("/third-service/ucity/card/canBind")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<CanBindBankModel>> canBindBank(@Body RequestBody body);

    /**
     * @param body {
     *             cardCode	String	卡卡号
     *             name	String	姓名
     *             phone	String	手机号
     *             type	String	资料类型
     *             cardId	String	证件号
     *             channelPay	String	通道支付标志
     *             token	String	用户标识
     *             }
     * */
    @POST("/third-service/ucity/card/bind")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> bindCard(@Body RequestBody body);

    /**
     * As with getUserInfo, the argument named uuid is sent as the token query parameter.
     */
    @GET("/third-service/itps/qr/code")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<QrCodeModel>> getQrCode(@Query("token") String uuid);

    /**
     * Takes both identifiers as query parameters rather than a body, and returns only a String
     * result.
     */
    @GET("/third-service/ucity/card/bind/master")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> bindMaster(@Query("token") String token,
                                               @Query("cardId") String cardId);

    /**
     * Same parameter shape as bindMaster: token and cardId in the query, String result.
     */
    @GET("/third-service/ucity/card/remove")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> unBindCard(@Query("token") String token,
                                               @Query("cardId") String cardId);

    @GET("/third-service/itps/user/interconnection/uid")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> getInterconnectionUid(@Query("token") String token);

    /**
     * ItpsHttpHelper fills this body with token, name, phone, identity and base64String.
     */
    @POST("/third-service/ucity/user/authentication")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> authentication(@Body RequestBody body);

    /**
     * The parameter named userId is sent under the query key token, together with cityCode.
     */
    @GET("/third-service/itps/user/interconnection/openOtherCity")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<TpOpenModel>> openOtherCity(@Query("token") String userId,
                                                       @Query("cityCode") String cityCode);

    /**
     * Unlike the ucity calls, the hfitps bodies built in ItpsHttpHelper carry a userId field
     * instead of a token.
     */
    @POST("/third-service/hfitps/agreement")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> agreementHF(@Body RequestBody body);

    @POST("/third-service/hfitps/open/card")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> openHFCard(@Body RequestBody body);

    /**
     * Keyed by a uid query parameter instead of a token; the agreement status comes back as a
     * plain String.
     */
    @GET("/third-service/hfitps/queryAgreement")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> queryAgreementStatus(@Query("uid") String uid);

    /**
     * Also keyed by uid, and the code comes back as a String rather than the QrCodeModel that
     * getQrCode returns.
     */
    @GET("/third-service/hfitps/code")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<String>> getHFQrCode(@Query("uid") String uid);

    /**
     * The only endpoint here whose data is a List, so the result may hold any number of
     * RideQRActivityModel entries.
     */
    @POST("/third-service/itps/activity/progress")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<List<RideQRActivityModel>>> getActivityBanner(@Body RequestBody requestBody);

    /**
     * The payload type is Void, so callers get no typed data back; faceDisable and faceDestroy
     * share this shape.
     */
    @POST("/third-service/ucity/face/enable")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<Void>> faceEnable(@Body RequestBody requestBody);

    @POST("/third-service/ucity/face/disable")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<Void>> faceDisable(@Body RequestBody requestBody);

    @POST("/third-service/ucity/face/destroy")
    @Headers("domain:https://api.transit.example:6443")
    Observable<ResultModel<Void>> faceDestroy(@Body RequestBody requestBody);
}
