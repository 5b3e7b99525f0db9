/*
 * Wraps the endpoints of InnerApiService so callers can fire a request with one call and a
 * ResponseCallback. Each public method gets a Retrofit proxy from the shared RetrofitManager
 * instance and asks it for an RxJava Observable for one endpoint. It then passes that Observable,
 * together with the caller's callback, to HttpServiceManager.enqueue. Because the methods return
 * nothing, the caller sees the outcome only through that callback. Requests that send a body build
 * JSON through BodyHelper.JsonBuilder, and a few of them read the stored user id from
 * SharedPreferencesUtils instead of taking it as a parameter. The class has no fields, so its
 * methods share no state and can be called in any order.
 */
package org.dormeza.wzmetro.ckfw.network.innerNet;

import com.android.http.callback.ResponseCallback;
import com.android.http.manager.HttpServiceManager;
import com.android.http.manager.RetrofitManager;
import com.android.http.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.dormeza.wzmetro.ckfw.bean.AdOpenModel;
import org.dormeza.wzmetro.ckfw.bean.AppListInfoModel;
import org.dormeza.wzmetro.ckfw.bean.AppPackageInfoModel;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.ColumnModel;
import org.dormeza.wzmetro.ckfw.bean.FeedbackListModel;
import org.dormeza.wzmetro.ckfw.bean.FeedbackModel;
import org.dormeza.wzmetro.ckfw.bean.InformationMapModel;
import org.dormeza.wzmetro.ckfw.bean.InformationTypeModel;
import org.dormeza.wzmetro.ckfw.bean.LineModel;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.StaSiteModel;
import org.dormeza.wzmetro.ckfw.bean.SvrAppointmentModel;
import org.dormeza.wzmetro.ckfw.bean.web.SettingsModel;
import org.dormeza.wzmetro.ckfw.bean.web.UserInfoModel;
import org.dormeza.wzmetro.ckfw.network.BodyHelper;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * Holds no fields. One instance can therefore be reused for any number of requests, and so can
 * several separate instances.
 */
public class InnerHttpHelper {

    /**
     * Returns a new builder on each call, so the fields added for one request can never appear in
     * the body of another request.
     */
    private BodyHelper.JsonBuilder getDefaultRequestBody(){
        return new BodyHelper.JsonBuilder();
    }

    /**
     * Requests the app list for typeId and delivers it as an AppListInfoModel. This is the only
     * method that goes through getInnerApiService, and that helper builds the proxy the same way
     * the other methods do inline.
     */
    public  void getRecommendDataMenu(String typeId, ResponseCallback<ResultModel<AppListInfoModel>> callback) {
        Observable<ResultModel<AppListInfoModel>> observable = getInnerApiService().getAppList(typeId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    /**
     * Builds a new InnerApiService proxy from the shared Retrofit instance each time it is called.
     * Nothing is cached here.
     */
    private InnerApiService getInnerApiService() {
        InnerApiService innerApiService = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class);
        return innerApiService;
    }

    /**
     * Sends appId unchanged to the getAppAuthInfo endpoint. The callback's payload type is Void,
     * so a successful reply carries no data model.
     */
    public void getAppAuthInfo(String appId, ResponseCallback<ResultModel<Void>> callback) {
        Observable<ResultModel<Void>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getAppAuthInfo(appId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    //授权应用
    public void authApp(String appId, ResponseCallback<ResultModel<Void>> callback) {
        // The JSON body holds only the key appId, taken from the parameter.
        RequestBody body = getDefaultRequestBody()
                .add("appId", appId)
                .build();
        Observable<ResultModel<Void>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).appAuth(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    /**
     * typeId, current and pageSize go to the service unchanged. Nothing here checks them, so a
     * zero or negative page value is sent as given.
     */
    public void getRecommendInformationData(String typeId,   int current,int pageSize,ResponseCallback<ResultModel<InformationMapModel>> callback) {
        Observable<ResultModel<InformationMapModel>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getRecommendInformationList(typeId,   current, pageSize);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    public void getBanner(String typeId,  ResponseCallback<ResultModel<List<BannerModel>>> callback) {
        Observable<ResultModel<List<BannerModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getBanner(typeId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    public void submitAppListInfo( String type ,  ResponseCallback<ResultModel<String>> callback) {
        // userId is read from the stored "userid" preference, with "" as the default. If no id is
        // stored, an empty user id is sent rather than the call failing. The type parameter is
        // sent under the key "list".
        RequestBody body = getDefaultRequestBody()
                .add("userId", SharedPreferencesUtils.get(0,"userid",""))
                .add("list", type)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).submitAppListInfo(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }


    public void getColumnData(  ResponseCallback<ResultModel<List<ColumnModel>>> callback) {

        // Takes no arguments apart from the callback, so each call requests the same column list.
        Observable<ResultModel<List<ColumnModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getColumnData();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }



    public void getFeedbackTypeList(  ResponseCallback<ResultModel<List<FeedbackModel>>> callback) {

        // Takes no arguments apart from the callback and returns the list of feedback types.
        Observable<ResultModel<List<FeedbackModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getFeedbackTypeList();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    //提交意见反馈内容
    public void submitFeedbackContent(String  userId,String type,String content,ResponseCallback<ResultModel<String>> callback) {

        // Sends the three caller values under the keys userId, type and content. The caller
        // supplies userId here; it is not read from preferences.
        RequestBody body = getDefaultRequestBody()
                .add("userId", userId)
                .add("type",type)
                .add("content",content)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).submitFeedback(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    //获取已反馈列表
    public void getFeedbackListData(int pageIndex,ResponseCallback<ResultModel<List<FeedbackListModel>>> callback) {
        // The page size is fixed at 10 and only the page index comes from the caller. For example,
        // getFeedbackListData(2, cb) asks for page 2 with 10 items per page.
        Observable<ResultModel<List<FeedbackListModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getFeedbackList(pageIndex,10);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void getFeedbackListAll(int pageIndex,ResponseCallback<ResultModel<List<FeedbackListModel>>> callback) {
        // Uses the same fixed page size of 10 as getFeedbackListData but calls the
        // getFeedbackListAll endpoint.
        Observable<ResultModel<List<FeedbackListModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getFeedbackListAll(pageIndex,10);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void forbidObject(  ResponseCallback<ResultModel<String>> callback) {
        // Takes no request parameters; only the callback is passed along.
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).forbidObject();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void searchSvrAppointment(String userId,  ResponseCallback<ResultModel<List<SvrAppointmentModel>>> callback) {
        //此处不加userId
        RequestBody body = getDefaultRequestBody()
                .build();
        Observable<ResultModel<List<SvrAppointmentModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).searchSvrAppointment(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    //取消预约
    public void cancelAppointment(String userId,String svrAppointmentId, ResponseCallback<ResultModel<String>> callback) {
        // svrAppointmentId is sent under the key "noobstacleId". A change to the server field name
        // must be made here, not in the parameter name.
        RequestBody body = getDefaultRequestBody()
                .add("userId", userId)
                .add("noobstacleId", svrAppointmentId)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).doCancelAppointment(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void checkVersion(String environment,  ResponseCallback<ResultModel<AppPackageInfoModel>> callback) {
        // environment is passed straight to the checkVersion endpoint, and the reply is parsed as
        // an AppPackageInfoModel.
        Observable<ResultModel<AppPackageInfoModel>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).checkVersion(environment);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }


    public void informationTypes(  ResponseCallback<ResultModel<List<InformationTypeModel>>> callback) {
        // Requests the list of information types. The service method it calls is named
        // informationType, singular.
        Observable<ResultModel<List<InformationTypeModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).informationType();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void getLineData(  ResponseCallback<ResultModel<List<LineModel>>> callback) {
        // Requests all lines; no filter is applied.
        Observable<ResultModel<List<LineModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getLineData();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    public void getStaData(String  lineNo ,  ResponseCallback<ResultModel<List<StaModel>>> callback) {
        // Requests the StaModel list for the given lineNo.
        Observable<ResultModel<List<StaModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getStaData(lineNo);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    public void getStaSiteData(String  lineNo ,  ResponseCallback<ResultModel<List<StaSiteModel>>> callback) {
        // Uses the same lineNo argument as getStaData but calls a different endpoint and parses
        // the reply as StaSiteModel.
        Observable<ResultModel<List<StaSiteModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getStaSiteData(lineNo);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //常态化服务 行李寄存添加
    public void insertSvrLuggage(String userName,String phoneNo, String staId, String start, String end, String remark, String luggageNum, String luggageWeight, String luggageSize, ResponseCallback<ResultModel<String>> callback) {
        // svrStatus is always the string "1". The luggage values go under the short keys lugNum,
        // lugSize and lugWeight, and userId comes from the stored preference rather than a
        // parameter. All values are Strings, so any numeric checks on them are left to the server.
        RequestBody body = getDefaultRequestBody()
                .add("svrStatus", "1")
                .add("staNo", staId)
                .add("phoneNo", phoneNo)
                .add("userName", userName)
                .add("remark", remark)
                .add("startTimeStr", start)
                .add("endTimeStr", end)
                .add("lugNum", luggageNum)
                .add("lugSize", luggageSize)
                .add("lugWeight", luggageWeight)
                .add("userId", SharedPreferencesUtils.get(0,"userid",""))
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).insertSvrLuggage(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //无障碍服务添加
    public void insertSvrObstacle(String userName,String phoneNo, String staId, String startTime, String endTime, String remark, ResponseCallback<ResultModel<String>> callback) {
        // Uses the same body shape as insertSvrLuggage without the three luggage keys. svrStatus
        // is again fixed at "1" and userId is again read from preferences.
        RequestBody body = getDefaultRequestBody()
                .add("svrStatus", "1")
                .add("staNo", staId)
                .add("phoneNo", phoneNo)
                .add("userName", userName)
                .add("remark", remark)
                .add("startTimeStr", startTime)
                .add("endTimeStr", endTime)
                .add("userId", SharedPreferencesUtils.get(0,"userid",""))
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).insertSvrNoobstacle(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void cancelLuggage(String userId,String svrLuggageId,ResponseCallback<ResultModel<String>> callback){
        // svrLuggageId is sent under the key "svrLugId", and userId comes from the caller.
        RequestBody body = getDefaultRequestBody()
                .add("userId", userId)
                .add("svrLugId", svrLuggageId)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).cancelLuggage(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //获取广告
    public void getOpenAd(ResponseCallback<ResultModel<List<AdOpenModel>>> callback){
        // Takes no arguments and returns a list of AdOpenModel entries.
        Observable<ResultModel<List<AdOpenModel>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getOpenAd();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    //上报广告点击
    public void reply(String userId,String adId,String adType, ResponseCallback<ResultModel<String>> callback) {
        // Reports an ad click with userId, adId and adType under keys of the same names. The
        // service method it calls is adClick.
        RequestBody body = getDefaultRequestBody()
                .add("userId", userId)
                .add("adId", adId)
                .add("adType", adType)
                .build();
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).adClick(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //api 获取用户信息
    public  void getAppUserInfo(String appId,  ResponseCallback<ResultModel<UserInfoModel>> callback) {
        // Sends appId to the getUserInfo endpoint and parses the reply as a UserInfoModel.
        Observable<ResultModel<UserInfoModel>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getUserInfo(appId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void authAppPermission(String body, String appId, ResponseCallback<ResultModel<Void>> callback) {
        // Unlike the JSON-building methods, body arrives as a ready String and goes to the service
        // unchanged along with appId. Any encoding of body is up to the caller.
        Observable<ResultModel<Void>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).authAppPermission(body,appId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    public void getScopeDesc(String body,  ResponseCallback<ResultModel<String>> callback){
        // The String body is passed through as given, and the reply payload is a plain String.
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getScopeDesc(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }
    public void getSessionKey(String body,  ResponseCallback<ResultModel<String>> callback){
        // Follows the same pass-through pattern as getScopeDesc, but calls the getSessionKey
        // endpoint.
        Observable<ResultModel<String>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getSessionKey(body);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //授权信息
    public void settings(String appId, ResponseCallback<ResultModel<SettingsModel>> callback) {

        // Sends appId to the appPermissions endpoint and parses the reply as a SettingsModel.
        Observable<ResultModel<SettingsModel>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).appPermissions(appId);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //获取开关值
    public void getDictSwitchValues(  ResponseCallback<ResultModel<Map<String,Boolean>>> callback) {
        // The reply is a map from switch key to Boolean, so each switch is read by looking up its
        // key.
        Observable<ResultModel<Map<String,Boolean>>> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getDictSwitchValues();
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

    //获取数据字典某个值
    public void getDictValue(String dictKey,  ResponseCallback<ResultModel<String >> callback) {
        // Requests the single dictionary value for dictKey and returns it as a String.
        Observable<ResultModel<String >> observable = RetrofitManager.getInstance().getRetrofit().create(InnerApiService.class).getDictValue(dictKey);
        HttpServiceManager.getInstance().enqueue(observable, callback);
    }

}
