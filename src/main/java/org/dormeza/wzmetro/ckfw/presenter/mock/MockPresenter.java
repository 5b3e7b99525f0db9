/*
 * Logs a user in by fetching user info over the network, caching its fields in shared preferences
 * and then notifying the Mock view. The request runs on the io scheduler, and its result is
 * handled on the Android main thread. That means the preference writes, the bus event and the view
 * call all happen on the main thread.
 */
package org.dormeza.wzmetro.ckfw.presenter.mock;

import com.android.common.bus.RxBus;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.dormeza.wzmetro.ckfw.bean.UserInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.mock.Mock;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * Presenter for the Mock view; it holds no state of its own, and initPresenterData does nothing.
 */
public class MockPresenter extends BasePresenterImp<Mock> {

    @Override
    public void initPresenterData() {

    }

    /**
     * Fetches the user info, stores its fields in preferences and tells the view to finish login;
     * errors from the request are shown as a toast.
     */
    public void doLogin() {
        Net.getInstance()
                .getUserHttpHelper()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultModel -> {
                    // Only code 200 counts as success; any other code shows the server's message
                    // as a toast and the view is not told to finish login.
                    if (resultModel.getCode().intValue() == 200){
                        String token = resultModel.getData();
                        // The data field is not the user record itself: the project's Base64
                        // helper decodes it with charset "utf-8", and Gson parses the resulting
                        // text into UserInfoModel.
                        UserInfoModel userInfoModel = new Gson().fromJson(Base64.decode(token, "utf-8"), UserInfoModel.class);
                        SharedPreferencesUtils.put(0, "userid", userInfoModel.userId);
                        // The masked copy keeps the first three and last four digits of each run
                        // of eleven digits, e.g. 13812345678 is stored as 138****5678, while the
                        // unmasked number goes under "user_phone" on the next line.
                        SharedPreferencesUtils.put(0, "phone", userInfoModel.phoneNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        SharedPreferencesUtils.put(0, "user_phone", userInfoModel.phoneNo);
                        SharedPreferencesUtils.put(0, "is_certify", userInfoModel.certifyFlg);
                        SharedPreferencesUtils.put(0, "user_name", userInfoModel.userName);
                        SharedPreferencesUtils.put(0, "user_photo", userInfoModel.photoUrl);
                        SharedPreferencesUtils.put(0, "user_photo_thumb", userInfoModel.photoThumbUrl);
                        SharedPreferencesUtils.put(0, "has_password", userInfoModel.isHasPsw());

                        // 用户登录成功 触发其他登录事件 目前上报pushId
                        RxBus.get().post(new CommonEvent.RePortPushRegisterIDEvent());
                        // Runs only after every preference write above, so the stored user fields
                        // are already in place when the view reacts.
                        mView.loginSuccess();

                    }else {
                        showToast(resultModel.getMsg());
                    }
                },throwable -> {
                    // A throwable with no message falls back to its toString, so the toast never
                    // gets null text.
                    showToast(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                });
    }
}
