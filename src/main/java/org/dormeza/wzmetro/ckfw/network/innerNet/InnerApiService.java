/*
 * Retrofit contract for the app's inner service: version checks, home configuration, banners and
 * ads, line and station data, luggage and accessibility appointments, dictionary switches,
 * feedback, and app authorization and permission calls. Every method carries a fixed domain header
 * equal to the base URL that Net sets and returns an Observable of a ResultModel wrapper, so
 * nothing is sent until subscription. GET methods pass their inputs as query parameters. POST
 * methods take a prebuilt RequestBody, such as one from BodyHelper, except getColumnData, which
 * posts with no body. The recommended-article list pages with currentPage while the feedback lists
 * use page, each alongside pageSize.
 */
package org.dormeza.wzmetro.ckfw.network.innerNet;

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
import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.StaSiteModel;
import org.dormeza.wzmetro.ckfw.bean.SvrAppointmentModel;
import org.dormeza.wzmetro.ckfw.bean.web.SettingsModel;
import org.dormeza.wzmetro.ckfw.bean.web.UserInfoModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 公共服务
 */
public interface InnerApiService {
    //检查更新
    @GET("/inner-service/package/getNewPackageInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<AppPackageInfoModel>> checkVersion(@Query("type") String type);

    //功能配置列表
    @GET("/inner-service/app/list")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<AppListInfoModel>> getAppList(@Query("userId") String userId);

    //提交首页功能列表配置
    @POST("/inner-service/app/sort")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> submitAppListInfo(@Body RequestBody body);
    //Banner
    @GET("/inner-service/ad/banner")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<BannerModel>>> getBanner(@Query("bannerLoc") String bannerLoc);
    //稿件列表
    @POST("/inner-service/ad/column")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<ColumnModel>>> getColumnData();
    //开屏广告
    @GET("/inner-service/ad/open")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<AdOpenModel>>> getOpenAd();
    //线路查询
    @GET("/inner-service/line/searchLineList")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<LineModel>>> getLineData();
    //首页推荐模块文章列表
    @GET("/inner-service/info/searchInfoListByInfoTypeId")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<InformationMapModel>> getRecommendInformationList(@Query("infoTypeId") String recommendType, @Query("currentPage") int page, @Query("pageSize") int size);

    //行李-车站列表
    @GET("/inner-service/sta/searchStaList")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<StaModel>>> getStaData(@Query("lineNo") String lineNo);

    //车厢-车站列表
    @GET("/inner-service/siteDetails/searchSiteList")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<StaSiteModel>>> getStaSiteData(@Query("lineNo") String lineNo);

    //资讯类型列表
    @GET("/inner-service/info/searchInfoType")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<InformationTypeModel>>> informationType();

    //行李-车站与车站之间距离查询
    @POST("/inner-service/siteDetails/findRangeStationData")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<RangeStationModel>> findRangeStationData(@Body RequestBody body);

    //行李-预约办理
    @POST("/inner-service/svrLuggage/insertSvrLuggage")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> insertSvrLuggage(@Body RequestBody body);

    //广告点击量
    @POST("/inner-service/ad/click")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> adClick(@Body RequestBody body);

    //行李-预约取消
    @POST("/inner-service/svrLuggage/cancel")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> cancelLuggage(@Body RequestBody body);

    //爱出行-预约列表
    @POST("/inner-service/svrNoobstacle/searchSvrAppointment")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<SvrAppointmentModel>>> searchSvrAppointment(@Body RequestBody body);

    //行李-禁止携带物
    @GET("/inner-service/svrLuggage/forbidObject")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> forbidObject();

    //爱出行-预约服务
    @POST("/inner-service/svrNoobstacle/insertSvrNoobstacle")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> insertSvrNoobstacle(@Body RequestBody body);

    //爱出行-预约取消
    @POST("/inner-service/svrNoobstacle/cancel")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> doCancelAppointment(@Body RequestBody body);

    //获取配置开关列表
    @GET("/inner-service/dict/switch/values")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Map<String, Boolean>>> getDictSwitchValues();

    //获取配置信息
    @GET("/inner-service/dict/value")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> getDictValue(@Query("key") String key);

    /*反馈问题*/
    //反馈问题类型
    @GET("/inner-service/feedback/kind")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<FeedbackModel>>> getFeedbackTypeList();

    //提交问题
    @POST("/inner-service/feedback/commit")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> submitFeedback(@Body RequestBody body);

    //获取问题反馈
    @GET("/inner-service/feedback/myList")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<FeedbackListModel>>> getFeedbackList(@Query("page") int page, @Query("pageSize") int pageSize);

    //获取全部问题反馈
    @GET("/inner-service/feedback/list")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<List<FeedbackListModel>>> getFeedbackListAll(@Query("page") int page, @Query("pageSize") int pageSize);

    //根据应用标识查询用户信息
    @GET("/inner-service/app/getUserInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<UserInfoModel>> getUserInfo(@Query("appId") String appId);

    //检查授权
    @GET("/inner-service/app/authInfo")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> getAppAuthInfo(@Query("appId") String appId);

    /**
     * Posts an app authorization request as a body built by the caller; the Void type means
     * callers get only the ResultModel wrapper's own fields from the reply.
     */
    @POST("/inner-service/app/authApp")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> appAuth(@Body RequestBody body);

    /**
     * Fetches a session key string for the given appId, sent as a GET query parameter.
     */
    @GET("/inner-service/app/getSessionKey")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> getSessionKey(@Query("appId") String appId);

    //检查应用权限
    @GET("/inner-service/app/appPermissions")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<SettingsModel>> appPermissions(@Query("appId") String appId);

    //校验应用权限
    @GET("/inner-service/app/authAppPermission")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<Void>> authAppPermission(@Query("appId") String appId, @Query("scope") String scope);

    //获取权限描述
    @GET("/inner-service/app/getScopeDesc")
    @Headers("domain:https://app.transit.example:6443")
    Observable<ResultModel<String>> getScopeDesc(@Query("scope") String scope);
}
