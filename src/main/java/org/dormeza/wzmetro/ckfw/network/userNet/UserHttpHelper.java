/*
 * Builds request bodies for the user endpoints and sends them through a UserApiService proxy that
 * every method creates anew from the shared Retrofit instance. Methods that take a
 * ResponseCallback enqueue the observable through HttpServiceManager themselves. Methods that
 * return an Observable leave subscribing, and so the actual request, to the caller.
 * Password-related calls add a "token" field: an MD5 digest of fixed prefixes interleaved with the
 * phone or user id, the password or its digest and sometimes the login type. The class holds no
 * fields, so calls share nothing beyond the singletons they use.
 */
package org.dormeza.wzmetro.ckfw.network.userNet;

import android.text.TextUtils;

import com.android.http.callback.ResponseCallback;
import com.android.http.manager.HttpServiceManager;
import com.android.http.manager.RetrofitManager;
import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;

import org.dormeza.wzmetro.ckfw.bean.AliPayUserInfo;
import org.dormeza.wzmetro.ckfw.bean.CertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.DydApiModel;
import org.dormeza.wzmetro.ckfw.bean.WxUserInfoModel;
import org.dormeza.wzmetro.ckfw.network.BodyHelper;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.MD5;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * @Description 用户操作httphelper
 */
public class UserHttpHelper {


    /**
     * Returns a fresh JSON builder for each request, so fields added for one call never carry over
     * into another.
     */
    private BodyHelper.JsonBuilder getDefaultRequestBody() {
        return new BodyHelper.JsonBuilder();
    }

    /**
     * Multipart counterpart of the JSON builder. Only the avatar upload uses it, because that
     * request needs a file part.
     */
    private BodyHelper.MultipartBuilder getMultipartRequestBody() {
        return new BodyHelper.MultipartBuilder();
    }

    /**
     * Sends the number under the key "phone", while the other phone-based calls here use
     * "phoneNo". The result reaches the callback.
     */
    public void sendCode(String phone, ResponseCallback<ResultModel<String>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("phone", phone)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .sendCode(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public Observable<ResultModel<String>> login(String phone, String code, String type) {
        BodyHelper.JsonBuilder builder = getDefaultRequestBody()
                .add("phoneNo", phone)
                .add("type", type);
        // Type "4" treats code as a password and adds a digest token, and type "1" sends code as a
        // verification code. Any other type sends only phoneNo and type, with code dropped.
        if ("4".equals(type)) {
            builder.add("userPassword", code);
            // The token digests the phone, the code and the type in this fixed order between the
            // three prefixes, so changing the order or any prefix changes the digest. userPassword
            // carries code exactly as given, with no hashing in this method.
            builder.add("token", MD5.md5("SALT_PART_1_" + phone + "SALT_PART_2_" + code + "SALT_PART_3_" + type));
        } else if ("1".equals(type)) {
            builder.add("code", code);
        }
        RequestBody body = builder.build();
        // Returned without subscribing, so nothing is sent until the caller subscribes.
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .login(body);
    }

    /**
     * Third-party login: type "2" sends thirdId as alipayUserId, and type "3" sends it as
     * wxUserId. Other types send type alone. Unlike the three-argument login, type comes first
     * here.
     */
    public Observable<ResultModel<String>> login(String type, String thirdId) {
        BodyHelper.JsonBuilder builder = getDefaultRequestBody()
                .add("type", type);
        if ("2".equals(type)) {
            builder.add("alipayUserId", thirdId);
        } else if ("3".equals(type)) {
            builder.add("wxUserId", thirdId);
        }
        RequestBody body = builder.build();
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .login(body);
    }

    /**
     * Registers with a verification code and sends all three values exactly as given.
     */
    public Observable<ResultModel<String>> register(String phone, String code, String type) {
        RequestBody body = getDefaultRequestBody()
                .add("phoneNo", phone)
                .add("code", code)
                .add("type", type)
                .build();
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .register(body);
    }

    /**
     * Copies nickname, user id and avatar from aliPayUserInfo. Its getters are called directly, so
     * a null argument throws NullPointerException before any request is built.
     */
    public Observable<ResultModel<String>> register(String phone, String type, AliPayUserInfo aliPayUserInfo) {
        RequestBody body = getDefaultRequestBody()
                .add("phoneNo", phone)
                .add("type", type)
                .add("userName", aliPayUserInfo.getNickName())
                .add("alipayUserId", aliPayUserInfo.getUserId())
                .add("photoUrl", aliPayUserInfo.getAvatar())
                .build();
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .register(body);
    }

    /**
     * WxUserInfoModel variant of the registration above: openid becomes wxUserId and headimgurl
     * becomes photoUrl. A null model throws NullPointerException in the same way.
     */
    public Observable<ResultModel<String>> register(String phone, String type, WxUserInfoModel wxUserInfoModel) {
        RequestBody body = getDefaultRequestBody()
                .add("phoneNo", phone)
                .add("type", type)
                .add("userName", wxUserInfoModel.getNickname())
                .add("wxUserId", wxUserInfoModel.getOpenid())
                .add("photoUrl", wxUserInfoModel.getHeadimgurl())
                .build();
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .register(body);
    }

    /**
     * The profile comes back as an unparsed String payload, which the caller subscribes to and
     * parses.
     */
    public Observable<ResultModel<String>> getUserInfo() {
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .getUserInfo();
    }

    public void validateCode(String phone, String code, ResponseCallback<ResultModel<Boolean>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("phoneNo", phone)
                .add("code", code)
                .build();
        Observable<ResultModel<Boolean>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .validateCode(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * The password is hashed once for userPassword, and that digest, not the raw text, goes into
     * the token after the phone: token = MD5(prefix1 + phone + prefix2 + MD5(psw)). No type is
     * part of this token.
     */
    public void forgotPassword(String phone, String psw, ResponseCallback<ResultModel<String>> callback) {

        RequestBody body = getDefaultRequestBody()
                .add("phoneNo", phone)
                .add("userPassword", MD5.md5(psw))
                .add("token", MD5.md5("SALT_PART_1_" + phone + "SALT_PART_2_" + MD5.md5(psw)))
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .forgotPassword(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void logout(ResponseCallback<ResultModel<String>> callback) {
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .logout();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * Changes only the display name, through the general updateUserInfo endpoint, by sending
     * userId and the new name as userName.
     */
    public void updateNiceName(String userId, String nickName, ResponseCallback<ResultModel<String>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("userId", userId)
                .add("userName", nickName)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .updateUserInfo(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * Builds a multipart body with a userId text part and the file under the part name "file". The
     * upload starts only when the caller subscribes.
     */
    public Observable<ResultModel<String>> uploadUserAvatar(String userId, File file) {
        RequestBody body = getMultipartRequestBody()
                .add("userId", userId)
                .addFile("file", file)
                .build();
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .uploadUserAvatar(body);
    }

    /**
     * Both passwords are hashed. TextUtils.isEmpty is true for null or "", and then oldText adds
     * nothing to the token rather than the digest of an empty string. Example: with oldText empty,
     * token = MD5(prefix1 + userId + prefix2 + prefix3 + MD5(pswText)). userId appears only inside
     * the token, not as a body field.
     */
    public void changePassword(String userId, String oldText, String pswText, ResponseCallback<ResultModel<String>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("userPassword", MD5.md5(pswText))
                .add("token", MD5.md5("SALT_PART_1_" + userId
                        + "SALT_PART_2_" + (TextUtils.isEmpty(oldText) ? "" : MD5.md5(oldText))
                        + "SALT_PART_3_" + MD5.md5(pswText)))
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .changePassword(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void checkToken(ResponseCallback<ResultModel<String>> callback) {
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .checkToken();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * Returns the linked third-party records, parsed as a list of DydApiModel.
     */
    public Observable<ResultModel<List<DydApiModel>>> getUserThirdInfo() {
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .getUserThirdInfo();
    }

    /**
     * imageEncode goes into the image field exactly as given, since no encoding happens in this
     * method. The response is parsed into CertifyInfoModel.
     */
    public Observable<ResultModel<CertifyInfoModel>> submitCertifyInfo(String certifyValue, String imageEncode) {
        RequestBody body = getDefaultRequestBody()
                .add("certifyValue", certifyValue)
                .add("image", imageEncode)
                .build();
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .submitCertifyInfo(body);
    }

    public void getCertifyInfo(ResponseCallback<ResultModel<String>> callback) {
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .getCertifyInfo();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * 用户--是否存在
     */
    public void checkUserExist(String type, String content, ResponseCallback<ResultModel<Boolean>> callback) {
        // The parameter named type fills the authType query, and content fills the content query.
        Observable<ResultModel<Boolean>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .checkUserExist(type, content);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * Adds the extra type query; authType and content map as in the overload above.
     */
    public void checkUserExist(String authType, String content, String type, ResponseCallback<ResultModel<Boolean>> callback) {
        Observable<ResultModel<Boolean>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .checkUserExist(authType, content, type);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * 绑定推送id
     */
    public Observable<ResultModel<Void>> bindPushId(String registrationID) {
        // The id is sent as the registerID query. The ResultModel carries no payload (Void), and
        // the caller must subscribe to send it.
        return RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .bindPushId(registrationID);
    }

    public void getIsForceCertify(ResponseCallback<ResultModel<Boolean>> callback) {
        Observable<ResultModel<Boolean>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .getIsForceCertify();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    /**
     * Sends phone and content in a JSON body. The callback receives a ResultModel with no payload
     * (Void).
     */
    public void destroyApply(String phone,String content, ResponseCallback<ResultModel<Void>> callback) {
        RequestBody body = getDefaultRequestBody()
                .add("content", content)
                .add("phone", phone)
                .build();
        Observable<ResultModel<Void>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .destroyApply(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void validatePassword(String password, ResponseCallback<ResultModel<Boolean>> callback) {
        // Follows the login type-"4" token layout, using the phone stored under "user_phone" (""
        // when absent), the password as given and a literal "4". For the same phone and password
        // it yields the same digest that login computes.
        String token = MD5.md5("SALT_PART_1_" + SharedPreferencesUtils.get(0, "user_phone", "")
                + "SALT_PART_2_" + password + "SALT_PART_3_" + "4");
        // The password is sent unhashed beside the token, the same way login sends it for type
        // "4".
        RequestBody body = getDefaultRequestBody()
                .add("token", token)
                .add("userPassword", password)
                .build();
        Observable<ResultModel<Boolean>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .validatePassword(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void validateIdCard(String text, ResponseCallback<ResultModel<Boolean>> callback) {
        // The text is Base64-encoded with the project's Base64 helper and sent as certifyData, the
        // only field in the body.
        RequestBody body = getDefaultRequestBody()
                .add("certifyData", Base64.encodeToString(text))
                .build();
        Observable<ResultModel<Boolean>> observable = RetrofitManager.getInstance().getRetrofit()
                .create(UserApiService.class)
                .validateIDCard(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
}
