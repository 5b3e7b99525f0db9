/*
 * Turns a WeChat login auth response into a login event. On success it exchanges the returned
 * code, with the app id and secret from WeChatUtils, for an access token and openid. It then
 * fetches the user info and posts a LoginResultEvent over RxBus. Every outcome finishes the bound
 * activity, except an ERR_OK response with an empty code, which returns and leaves it open.
 */
package org.dormeza.wzmetro.ckfw.wxapi.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.utils.WeChatUtils;

public class WzmtrWXHandler {
    private Activity mActivity;
    /**
     * Set once the event is posted and never reset, so one handler posts at most one event; the
     * completion callback uses it to tell a delivered result from a filtered one.
     */
    private boolean isSend = false;

    public void bind(Activity activity) {
        mActivity = activity;
    }

    public void auth(SendAuth.Resp response) {
        // auth does nothing until bind has supplied an activity.
        if (mActivity == null) {
            return;
        }
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showToast("授权被拒绝");
                mActivity.finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast("授权取消");
                mActivity.finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtil.showToast("授权成功");
                String code = response.code;
                // An empty code returns without finishing the activity.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Logger.i("调用微信");
                // The first filter drops a token response lacking an access token or openid; the
                // stream then completes with no value and onComplete shows the failure toast.
                // Otherwise flatMap requests the user info, and a second filter requires a
                // non-empty openid.
                Net.getInstance()
                        .getThirdHttpHelper()
                        .getWxAccessToken(
                                urlEncodeUTF8(WeChatUtils.getInstance().getWxAppId()),
                                urlEncodeUTF8(WeChatUtils.getInstance().getWxSecret()),
                                urlEncodeUTF8(code),
                                "authorization_code")
                        .subscribeOn(Schedulers.io())
                        .filter(wxAuthModel -> (!TextUtils.isEmpty(wxAuthModel.getAccessToken())) && (!TextUtils.isEmpty(wxAuthModel.getOpenid())))
                        .observeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(wxAuthModel -> Net.getInstance().getThirdHttpHelper().getWxUserInfo(urlEncodeUTF8(wxAuthModel.getAccessToken()), urlEncodeUTF8(wxAuthModel.getOpenid())))
                        .subscribeOn(Schedulers.io())
                        .filter(wxUserInfoModel -> (wxUserInfoModel != null) && (!TextUtils.isEmpty(wxUserInfoModel.getOpenid())))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(wxUserInfoModel -> {
                            System.out.println(isSend
                            );
                            if (!isSend) {
                                Logger.i("微信登录");
                                // The user info is serialized whole with Gson into the event,
                                // alongside its openid.
                                RxBus.get().post(new CommonEvent.LoginResultEvent("3", wxUserInfoModel.getOpenid(), new Gson().toJson(wxUserInfoModel)));
                                isSend = true;
                            }
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        }, throwable -> {
                            // Any request or parsing error ends here, and the activity still
                            // finishes.
                            ToastUtil.showToast("登录失败");
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                            throwable.printStackTrace();
                        }, () -> {
                            // After a delivered result isSend is true, so completion only finishes
                            // the activity; when a filter dropped the result it shows the failure
                            // toast.
                            if (!isSend) {
                                ToastUtil.showToast("登录失败");
                            }
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        });
                break;
            default:
                ToastUtil.showToast("授权返回");
                mActivity.finish();
                break;
        }
    }

    /**
     * Encodes with UTF-8, so "a b&c" becomes "a+b%26c". On any exception, such as a null str, the
     * input is returned unchanged.
     */
    private String urlEncodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
