/*
 * Stores the chosen environment before starting the SDK, and offers two teardown paths.
 * unInitAliInside works per token: it reads the stored Alipay user id and auth token, blanks both
 * in preferences, then sends a logout action built from the old values. unInitSDK blanks the
 * access token, environment and guid in preferences and always returns false.
 */
package com.obneto.iafc.melteren;

import app.melteren.storage.MelterenPreferences;
import app.sdk.api.SdkApi;

import android.content.Context;

import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.api.result.account.AccountLogoutCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.obneto.iafc.melteren.Model.RequestResultModel;
import com.obneto.iafc.melteren.Util.StringUtil;

public class Comm {
    public static int TEST = 0;
    public static int PRODUCE = 1;


    public static RequestResultModel initSDK(Context c, String key, String secret, int env ){
        // The int is stored as a decimal string, so env 1 is saved as "1".
        MelterenPreferences.setEnvironment(c, String.valueOf(env));
        return SdkApi.initSdk(c,key,secret);
    }

    /**
     * 用户取消授权
     *
     * @param token
     */
    public static void unInitAliInside(Context c,String token) {
        if (!StringUtil.isEmpty(MelterenPreferences.getAlipayUserId(c,token))) {
            // Both values are read before the blanking below, so the logout model still gets the
            // old pair.
            String authToken = MelterenPreferences.getAlipayAuthToken(c,token);
            String userId = MelterenPreferences.getAlipayUserId(c,token);
            // 移除对应信息
            MelterenPreferences.setAlipayAuthToken(c,"",token);
            MelterenPreferences.setAlipayUserId(c,"",token);
            // 构造注销授权请求参数模型
            AccountLogoutModel accountLogoutModel = new AccountLogoutModel();
            SdkApi.applyAuthModel(accountLogoutModel, userId, authToken);
            // A RunInMainThreadException is only printed, and the stored credentials have already
            // been cleared by then, so they stay removed.
            try {
                // 发起注销授权请求
                AccountLogoutCode resultCode = InsideOperationService.getInstance().startAction(c,accountLogoutModel).getCode();
            } catch (InsideOperationService.RunInMainThreadException e) {
                e.printStackTrace();
            }
        }
    }


    public static boolean unInitSDK(Context c){
        MelterenPreferences.setAccessToken(c,"");
        MelterenPreferences.setEnvironment(c,"");
        MelterenPreferences.setGuid(c,"");
        return false;
    }
}
