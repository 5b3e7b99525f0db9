/*
 * Implements the "wzmtr.user" bridge commands: getUserInfo, authorize and getSessionKey. Each
 * calls an inner HTTP endpoint with the appId from the common params and replies over RxBus. A
 * reply is either an ExecuteCommandResult with the success or fail callback name from the request
 * JSON, or a WebCommonErrorEvent carrying the request so the presenter can resolve the fail
 * callback. authorize shows an AuthDialog on the top activity with the scope's description, and
 * authApp grants the scope when the user agrees.
 */
package org.dormeza.wzmetro.ckfw.presenter.web.handler;

import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.common.manager.ActivityManager;
import com.android.common.utils.ToastUtil;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.bean.WebResultModel;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.bean.common.WebEvent;
import org.dormeza.wzmetro.ckfw.bean.web.UserInfoModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.AuthDialog;

public class WebUserHandler extends WebHandler {

    /**
     * Holds at most one dialog per handler instance. Each authorize call replaces it, and a
     * refusal or either outcome of authApp closes it.
     */
    private AuthDialog mAuthDialog;
    /**
     * 获取用户信息
     * @param jsonObject
     * @param params
     */
    private void getUserInfo(JSONObject jsonObject, SerializableMap<String, String> params) {
        String appId= params.get("appId");
        Net.getInstance().getInnerHttpHelper().getAppUserInfo(appId, new ResponseCallback<ResultModel<UserInfoModel>>() {
            @Override
            public void onResponse(ResultModel<UserInfoModel> response) {
                WebResultModel resultModel =new WebResultModel();
                JSONObject callback=getJSONObject(jsonObject,"callback");
                WebResultModel.WebCallback webCallback=new WebResultModel.WebCallback();
                resultModel.setMethod(webCallback);
                // Code 200 returns the UserInfoModel on the success callback; any other code sends
                // WebErrorData with the server message to the fail callback.
                if(response.getCode()==200){
                    webCallback.setSuccess(getJSONString(callback,"success"));
                    resultModel.setData(response.getData());
                }else{
                    //获取错误
                    webCallback.setFail(getJSONString(callback,"fail"));
                    resultModel.setData(new WebResultModel.WebErrorData(response.getMsg()));
                }
                RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
            }

            @Override
            public void onFailure(String msg) {
                // The error is serialized to WebErrorData JSON, so the page receives the same
                // shape as the non-200 branch, but as a JSON string set as data.
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(new Gson().toJson(new WebResultModel.WebErrorData(msg)),jsonObject));
            }
        });
    }

    /**
     * 用户授权
     * @param jsonObject
     * @param commonParams
     */
    private void authorize(JSONObject jsonObject, SerializableMap<String, String> commonParams) {
        String id = commonParams.get("appId");
        String name =commonParams.get("appName");

        System.out.println(jsonObject.toString());
        JSONObject data=getJSONObject(jsonObject,"data");
        // The scope to grant comes from data.scope. An empty or missing scope returns before any
        // dialog is built or any reply is posted.
        String scope= getJSONString(data,"scope");
        if(TextUtils.isEmpty(scope)){
            return;
        }
        // Dismisses and drops a dialog left over from an earlier authorize, so only the newest one
        // is on screen and referenced by the callbacks.
        if(mAuthDialog!=null){
            mAuthDialog.dismiss();
            mAuthDialog=null;
        }
        // The handler has no context of its own, so the dialog is attached to the activity
        // currently on top.
        mAuthDialog=new AuthDialog(ActivityManager.getInstance().getTaskTopActivity());
        mAuthDialog.setTitle(name);
        mAuthDialog.setCancelable(false);
        mAuthDialog.setOnAuthBtnClickListener(new AuthDialog.OnAuthBtnClickListener() {
            @Override
            public void onRefuse() {
                mAuthDialog.dismiss();
                //返回用户拒绝的错误结果
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(new Gson().toJson(new WebResultModel.WebErrorData("用户拒绝了权限")),jsonObject));
            }

            @Override
            public void onAgree(String data) {
                // The string the dialog returns is not used; the grant uses the appId and scope
                // captured in this call.
                authApp(id,scope,jsonObject);
            }
        });
        //获取授权描述
        Net.getInstance().getInnerHttpHelper().getScopeDesc(scope,new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                if(response.getCode()==200){
                    mAuthDialog.setContentText(response.getData());
                    mAuthDialog.show();
                }else{
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(new Gson().toJson(new WebResultModel.WebErrorData(msg)),jsonObject));
            }
        });
    }
    private void authApp(String id,String scope,JSONObject jsonObject) {
        Net.getInstance().getInnerHttpHelper().authAppPermission(id,scope,new ResponseCallback<ResultModel<Void>>() {
            @Override
            public void onResponse(ResultModel<Void> response) {
                // The dialog is closed on every server answer, so after a non-200 the user cannot
                // retry from it; the page gets the fail callback instead.
                if(mAuthDialog!=null){
                    mAuthDialog.dismiss();
                }
                WebResultModel resultModel =new WebResultModel();
                JSONObject callback=getJSONObject(jsonObject,"callback");
                WebResultModel.WebCallback webCallback=new WebResultModel.WebCallback();
                resultModel.setMethod(webCallback);
                if(response.getCode()==200){
                    // A successful grant answers on the success callback with no data.
                    webCallback.setSuccess(getJSONString(callback,"success"));
                }else{
                    //获取错误
                    webCallback.setFail(getJSONString(callback,"fail"));
                    resultModel.setData(new WebResultModel.WebErrorData(response.getMsg()));
                }
                RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
            }

            @Override
            public void onFailure(String msg) {
                if(mAuthDialog!=null){
                    mAuthDialog.dismiss();
                }
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(new Gson().toJson(new WebResultModel.WebErrorData(msg)),jsonObject));
            }
        });
    }

    /**
     * 获取sessionKey
     * @param jsonObject
     * @param params
     */
    private void getSessionKey(JSONObject jsonObject, SerializableMap<String, String> params) {
        String appId =params.get("appId");
        Net.getInstance().getInnerHttpHelper().getSessionKey(appId, new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                WebResultModel resultModel =new WebResultModel();
                JSONObject callback=getJSONObject(jsonObject,"callback");
                WebResultModel.WebCallback webCallback=new WebResultModel.WebCallback();
                resultModel.setMethod(webCallback);
                // On success the session string is wrapped as {"session": value} and sent on the
                // success callback.
                if(response.getCode()==200){
                    webCallback.setSuccess(getJSONString(callback,"success"));
                    Map data=new HashMap();
                    data.put("session",response.getData());
                    resultModel.setData(data);
                    RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
                }else{
                    //获取错误
                    RxBus.get().post(new WebEvent.WebCommonErrorEvent(response.getMsg(),jsonObject));
                }
            }

            @Override
            public void onFailure(String msg) {
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(msg,jsonObject));
            }
        });
    }
}
