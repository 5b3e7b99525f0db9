/*
 * Runs a login for presenters whose view implements BaseUserLoginView. The caller's token request
 * is checked and the token and login flag are stored. User info is then fetched, decoded and saved
 * before the view hears success or error. The taskRun flag blocks overlapping logins.
 */
package org.dormeza.wzmetro.ckfw.base;

import com.android.common.bus.RxBus;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.dormeza.wzmetro.ckfw.bean.UserInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public abstract class BaseUserLoginPresenter<V extends BaseUserLoginView> extends BasePresenterImp<V> {

    /**
     * Set when a login starts. It is cleared on a rejected token, on either result of the
     * user-info call and on any error.
     */
    private boolean taskRun;

    public void handlerToken(Observable<ResultModel<String>> observable) {


        // A second call while a login is still in flight is ignored.
        if (taskRun) return;
        taskRun = true;
        showToast("登录中");
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> {
                    // Only code 200 passes the filter. Any other response ends the chain without
                    // reaching the subscriber, so the flag is reset and the message is shown here.
                    if (model.getCode() == 200) {
                        SharedPreferencesUtils.put(0, "authorization_token", model.getData());
                        SharedPreferencesUtils.put(0, "is_login", true);
                    } else {
                        taskRun = false;
                        showToast(model.getMsg());
                    }
                    return model.getCode() == 200;
                })
                .observeOn(Schedulers.io())
                .flatMap(model -> Net.getInstance().getUserHttpHelper().getUserInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoModel -> {
                    if (userInfoModel.getCode() == 200) {
                        // The user-info payload is Base64 text whose decoded UTF-8 form is the
                        // JSON for UserInfoModel.
                        String s = Base64.decode(userInfoModel.getData(), "utf-8");
                        UserInfoModel model = new Gson().fromJson(s, UserInfoModel.class);
                        SharedPreferencesUtils.put(0, "userid", model.userId);
                        // Masks the middle four digits of the first 11-digit run, so 13812345678
                        // becomes 138****5678; the unmasked number is stored under user_phone.
                        SharedPreferencesUtils.put(0, "phone", model.phoneNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        SharedPreferencesUtils.put(0, "user_phone", model.phoneNo);
                        // Stores 1 when certifyFlg is 1 and -1 for any other value.
                        SharedPreferencesUtils.put(0, "is_certify", model.certifyFlg == 1 ? model.certifyFlg : -1);
                        SharedPreferencesUtils.put(0, "user_name", model.userName);
                        SharedPreferencesUtils.put(0, "user_photo", model.photoUrl);
                        SharedPreferencesUtils.put(0, "user_photo_thumb", model.photoThumbUrl);
                        SharedPreferencesUtils.put(0, "has_password", model.isHasPsw());

                        RxBus.get().post(new CommonEvent.RePortPushRegisterIDEvent());
                        mView.loginSuccess();
                    } else {
                        showToast(userInfoModel.getMsg());
                        mView.loginError();
                    }
                    taskRun = false;
                }, throwable -> {
                    taskRun = false;
                    mView.loginError();
                });
    }


}
