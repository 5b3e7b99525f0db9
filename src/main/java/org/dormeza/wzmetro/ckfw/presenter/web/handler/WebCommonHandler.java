/*
 * Implements the "wzmtr.common" bridge commands: settings, launchApp, scan and getLocation. Each
 * takes the request JSON (with "data" and "callback" objects) and common params that carry appId.
 * Replies go only over RxBus: an ExecuteCommandResult with the callback name already filled in, or
 * a WebCommonErrorEvent carrying the request JSON so that InnerFullWebPresenter can look up the
 * fail callback. scan and getLocation first check the app's server-side authSetting for their own
 * scope before touching the camera or location.
 */
package org.dormeza.wzmetro.ckfw.presenter.web.handler;

import androidx.core.app.ActivityCompat;

import com.android.common.bus.RxBus;
import com.android.common.manager.ActivityManager;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;

import java.util.HashMap;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.bean.WebResultModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.SerializableMap;
import org.dormeza.wzmetro.ckfw.bean.common.WebEvent;
import org.dormeza.wzmetro.ckfw.bean.web.SettingsModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.utils.LocationUtils;

public class WebCommonHandler extends WebHandler {
    /**
     * 获取用户授权账户信息列表
     * @param jsonObject
     * @param params
     */
    private void settings(JSONObject jsonObject, SerializableMap<String, String> params) {
        // The whole SettingsModel is returned to the page, including its authSetting map.
        String appId= params.get("appId");
        Net.getInstance().getInnerHttpHelper().settings(appId, new ResponseCallback<ResultModel<SettingsModel>>() {
            @Override
            public void onResponse(ResultModel<SettingsModel> response) {
                WebResultModel resultModel =new WebResultModel();
                JSONObject callback=getJSONObject(jsonObject,"callback");
                WebResultModel.WebCallback webCallback=new WebResultModel.WebCallback();
                resultModel.setMethod(webCallback);
                // A non-200 code is answered on the fail callback, with the server message wrapped
                // in WebErrorData. A transport failure instead goes through WebCommonErrorEvent,
                // and the presenter adds the fail name.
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
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(msg,jsonObject));
            }
        });
    }
    /**
     * 跳转到其它模块
     * wzmtr.common.launchApp
     * @param jsonObject
     * @param params
     */
    private void launchApp(JSONObject jsonObject, SerializableMap<String, String> params) {
        JSONObject data=getJSONObject(jsonObject,"data");
        // No network call is made here; the schema from data.schema is posted on the bus for
        // another component to open.
        String schema=getJSONString(data,"schema");
        RxBus.get().post(new CommonEvent.GotoSchemaPage(schema));
    }
    /**
     * 扫码
     * @param jsonObject
     * @param params
     */
    private void scan(JSONObject jsonObject, SerializableMap<String, String> params) {
        String appId= params.get("appId");
        Net.getInstance().getInnerHttpHelper().settings(appId, new ResponseCallback<ResultModel<SettingsModel>>() {
            @Override
            public void onResponse(ResultModel<SettingsModel> response) {
                if(response.getCode()==200){
                    // Scanning needs "scope.camera" set to true; null or false is reported as an
                    // error to the page.
                    Boolean result= (Boolean) response.getData().getAuthSetting().get("scope.camera");
                    if(result==null||!result){
                        //未授权
                        RxBus.get().post(new WebEvent.WebCommonErrorEvent("没有授权照相机",jsonObject));
                    }else {
                        JSONObject callback=getJSONObject(jsonObject,"callback");
                        //跳转扫码页
                        RxBus.get().post(new CommonEvent.GotoScanPage(WebEvent.WebCommonScanEvent.class,
                                callback.toString(),true));
                    }
                }else{
                    // A non-200 settings code is reported with the server's message.
                    RxBus.get().post(new WebEvent.WebCommonErrorEvent(response.getMsg(),jsonObject));
                }
            }

            @Override
            public void onFailure(String msg) {
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(msg,jsonObject));
            }
        });
    }
    /**
     * 定位
     * @param jsonObject
     * @param params
     */
    private void getLocation(JSONObject jsonObject, SerializableMap<String, String> params) {
        String appId= params.get("appId");
        Net.getInstance().getInnerHttpHelper().settings(appId, new ResponseCallback<ResultModel<SettingsModel>>() {
            @Override
            public void onResponse(ResultModel<SettingsModel> response) {
                if(response.getCode()==200){
                    // Location needs "scope.userLocation" set to true, in addition to the Android
                    // runtime permission checked below.
                    Boolean result= (Boolean) response.getData().getAuthSetting().get("scope.userLocation");
                    if(result==null||!result){
                        //未授权
                        RxBus.get().post(new WebEvent.WebCommonErrorEvent("没有授权定位功能",jsonObject));
                    }else {
                        //判断定位权限
                        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                        // 0 is PackageManager.PERMISSION_GRANTED, so the request happens only when
                        // neither fine nor coarse location is granted; either one is enough to
                        // continue. After requesting with code 1001, the method returns without
                        // replying, so the page has to call again once permission is granted.
                        if (ActivityCompat.checkSelfPermission(ActivityManager.getInstance().getTaskTopActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(ActivityManager.getInstance().getTaskTopActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                            ActivityCompat.requestPermissions(ActivityManager.getInstance().getTaskTopActivity(), permissions, 1001);
                            return;
                        }
                        // Answers the first fix only: after posting, the listener stops location
                        // updates and unregisters itself, so later fixes do not post again.
                        LocationUtils.getInstance().registerListener(new LocationUtils.OnLocationChangeListener(){
                                @Override
                                public void onChange(double latitude, double longitude) {
                                    JSONObject callback=getJSONObject(jsonObject,"callback");
                                    WebResultModel resultModel=new WebResultModel();
                                    WebResultModel.WebCallback webCallback=new WebResultModel.WebCallback();
                                    resultModel.setMethod(webCallback);
                                    webCallback.setSuccess(getJSONString(callback,"success"));
                                    HashMap map=new HashMap();
                                    // The coordinates go to the page under the keys "lat" and
                                    // "lng", e.g. {"lat": 27.9, "lng": 120.7}.
                                    map.put("lat",latitude);
                                    map.put("lng",longitude);
                                    resultModel.setData(map);
                                    RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
                                    LocationUtils.getInstance().stop();
                                    LocationUtils.getInstance().unRegisterListener(this);
                                }
                        });
                        // Started after the listener is registered, so the first fix reaches it.
                        LocationUtils.getInstance().start();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                RxBus.get().post(new WebEvent.WebCommonErrorEvent(msg,jsonObject));
            }
        });


    }
}
