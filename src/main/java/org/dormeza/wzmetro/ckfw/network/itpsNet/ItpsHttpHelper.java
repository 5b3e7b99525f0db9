/*
 * Turns caller arguments into ItpsApiService calls, plus one InnerApiService call: it builds JSON
 * bodies with BodyHelper.JsonBuilder and creates a service proxy from the shared RetrofitManager
 * Retrofit instance on every call. Some methods return the Observable for the caller to subscribe
 * to. The others pass it with a ResponseCallback to HttpServiceManager.enqueue, which takes over
 * running it. The class has no fields, so instances hold no state and can be made freely. The JSON
 * keys differ between calls for similar data, such as cardId, identity and certNo for the
 * certificate number, and each must stay as the server expects.
 */
package org.dormeza.wzmetro.ckfw.network.itpsNet;

import com.android.http.callback.ResponseCallback;
import com.android.http.manager.HttpServiceManager;
import com.android.http.manager.RetrofitManager;
import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.bean.RideQRActivityModel;
import org.dormeza.wzmetro.ckfw.bean.itps.CanBindBankModel;
import org.dormeza.wzmetro.ckfw.bean.itps.CardDetailModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsTokenModel;
import org.dormeza.wzmetro.ckfw.bean.itps.QrCodeModel;
import org.dormeza.wzmetro.ckfw.bean.itps.TpOpenModel;
import org.dormeza.wzmetro.ckfw.bean.itps.UserProfileModel;
import org.dormeza.wzmetro.ckfw.network.BodyHelper;
import org.dormeza.wzmetro.ckfw.network.innerNet.InnerApiService;

public class ItpsHttpHelper {

    /**
     * A new builder per call keeps fields added for one request out of every other request.
     */
    private BodyHelper.JsonBuilder getDefaultRequestBody() {
        return new BodyHelper.JsonBuilder();
    }

    /**
     * Returns without subscribing, so nothing is sent until the caller subscribes to the
     * Observable.
     */
    public Observable<ResultModel<ItpsTokenModel>> getUserItpsToken(String uuid, String phone) {
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).getUserToken(uuid, phone);
    }

    public Observable<ResultModel<ItpsTokenModel>> updateUserPhone(String token, String phoneNumber) {
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).updateUserPhone(token, phoneNumber);
    }

    public Observable<ResultModel<UserProfileModel>> getUserInfo(String token) {
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).getUserInfo(token);
    }

    /**
     * Callback style: the Observable is handed to enqueue rather than returned, so the caller gets
     * the result only through callback.
     */
    public void getCardDetail(final String token, final ResponseCallback<ResultModel<CardDetailModel>> callback) {
        RequestBody requestBody = getDefaultRequestBody().add("token", token).build();
        Observable<ResultModel<CardDetailModel>> observable = RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class)
                .getCardDetail(requestBody);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * bankNumber is sent under the key cardCode, matching the key bindCard uses for the card
     * number.
     */
    public Observable<ResultModel<CanBindBankModel>> canBind(String token, String bankNumber) {
        RequestBody requestBody = getDefaultRequestBody()
                .add("token", token)
                .add("cardCode",bankNumber)
                .build();
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).canBindBank(requestBody);
    }

    /**
     * All seven arguments are Strings mapped by position, so swapping two compiles but sends wrong
     * fields. Note that certifyNumberText goes out as cardId here, while
     * authenticateInterconnectionInfo sends its certificate number as identity.
     */
    public Observable<ResultModel<String>> bindCard(String token, String bankNumberText, String nameText, String phoneText, String type, String certifyNumberText, String channelPay) {
        RequestBody requestBody = getDefaultRequestBody()
                .add("token", token)
                .add("cardCode", bankNumberText)
                .add("name", nameText)
                .add("phone", phoneText)
                .add("type", type)
                .add("cardId", certifyNumberText)
                .add("channelPay", channelPay)
                .build();
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).bindCard(requestBody);
    }

    public Observable<ResultModel<QrCodeModel>> getQrCode(String token) {
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).getQrCode(token);
    }

    /**
     * token and cardId travel as query parameters with no body, and the String result reaches the
     * caller only through callback.
     */
    public void bindMasterCard(String token, String cardId, ResponseCallback<ResultModel<String>> callback) {
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).bindMaster(token, cardId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * Same shape as bindMasterCard, but it calls the card removal endpoint.
     */
    public void unBind(String token, String cardId, ResponseCallback<ResultModel<String>> callback) {
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).unBindCard(token, cardId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public Observable<ResultModel<String>> getInterconnectionUid(String token) {
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).getInterconnectionUid(token);
    }

    /**
     * The certificate number is sent under the key identity, and base64String is passed on under
     * its own name as given.
     */
    public void authenticateInterconnectionInfo(String token, String name, String phone, String certifyNumber, String base64String, ResponseCallback<ResultModel<String>> callback) {
        RequestBody requestBody = getDefaultRequestBody()
                .add("token", token)
                .add("name", name)
                .add("phone", phone)
                .add("identity", certifyNumber)
                .add("base64String", base64String)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).authentication(requestBody);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public Observable<ResultModel<TpOpenModel>> openOtherCity(String token, String cityCode) {
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).openOtherCity(token, cityCode);
    }

    /**
     * Uses the keys userName and certNo, whereas openHFCard sends the same kind of data as name
     * and identity; the two bodies are not interchangeable.
     */
    public Observable<ResultModel<String>> agreementHF(String targetUserId, String name, String certifyNumber) {
        RequestBody requestBody = getDefaultRequestBody()
                .add("userId", targetUserId)
                .add("userName", name)
                .add("certNo", certifyNumber)
                .build();
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).agreementHF(requestBody);
    }

    /**
     * The body holds userId, name, identity and phone; the builder sets them in that order, not in
     * the order of the parameters.
     */
    public Observable<ResultModel<String>> openHFCard(String userId, String name, String phone, String certifyNumber) {
        RequestBody requestBody = getDefaultRequestBody()
                .add("userId", userId)
                .add("name", name)
                .add("identity", certifyNumber)
                .add("phone", phone)
                .build();
        return RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).openHFCard(requestBody);
    }

    /**
     * targetUserId is sent as the uid query parameter expected by queryAgreementStatus.
     */
    public void queryAgreementStatus(String targetUserId, ResponseCallback<ResultModel<String>> callback) {
        Observable< ResultModel<String>> observable= RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).queryAgreementStatus(targetUserId);
        HttpServiceManager.getInstance().enqueue(observable,callback);
    }

    /**
     * Like queryAgreementStatus, it sends targetUserId as uid, and the QR code arrives as a String
     * in the callback.
     */
    public void getHFCode(String targetUserId, ResponseCallback<ResultModel<String>> callback) {
        Observable< ResultModel<String>> observable= RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).getHFQrCode(targetUserId);
        HttpServiceManager.getInstance().enqueue(observable,callback);
    }

    /**
     * The POST body is built with no fields added; the endpoint still requires a body, so an empty
     * builder is sent.
     */
    public void getActivityBanner( ResponseCallback<ResultModel<List<RideQRActivityModel>>> callback) {
        RequestBody requestBody=getDefaultRequestBody()
                .build();
        Observable<ResultModel<List<RideQRActivityModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class).
                getActivityBanner(requestBody);
        HttpServiceManager.getInstance().enqueue(observable,callback);
    }

    /**
     * isChecked picks the endpoint: true calls faceEnable and false calls faceDisable. Both send
     * the same field-less body and report to the same callback.
     */
    public void changeFaceStatus(boolean isChecked, ResponseCallback<ResultModel<Void>> callback) {
        RequestBody requestBody=getDefaultRequestBody()
                .build();
        ItpsApiService itpsApiService=  RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class);
        if (isChecked){
            Observable< ResultModel<Void>> observable= itpsApiService.faceEnable(requestBody);
            HttpServiceManager.getInstance().enqueue(observable,callback);
        }else {
            Observable< ResultModel<Void>> observable= itpsApiService.faceDisable(requestBody);
            HttpServiceManager.getInstance().enqueue(observable,callback);
        }
    }

    /**
     * Sends the same field-less body as changeFaceStatus, but to the face destroy endpoint.
     */
    public void destroyFace( ResponseCallback<ResultModel<Void>> callback) {
        RequestBody requestBody=getDefaultRequestBody()
                .build();
        ItpsApiService itpsApiService=  RetrofitManager.getInstance().getRetrofit().create(ItpsApiService.class);
        Observable< ResultModel<Void>> observable= itpsApiService.faceDestroy(requestBody);
        HttpServiceManager.getInstance().enqueue(observable,callback);
    }

    /**
     * lat and lng are passed to the builder as doubles rather than Strings. The request goes
     * through InnerApiService, not ItpsApiService, even though the method sits in this class.
     */
    public void findRangeStationData(String lineId, String lineNo, String staId,String staNo,double lat, double lng,ResponseCallback<ResultModel<RangeStationModel>> callback) {
        RequestBody requestBody=getDefaultRequestBody()
                .add("lineId",lineId)
                .add("lineNo",lineNo)
                .add("staId",staId)
                .add("staNo",staNo)
                .add("lat",lat)
                .add("lng",lng)
                .build();
        InnerApiService innerApiService=RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class);
        HttpServiceManager.getInstance().enqueue(innerApiService.findRangeStationData(requestBody),callback);
    }
}
