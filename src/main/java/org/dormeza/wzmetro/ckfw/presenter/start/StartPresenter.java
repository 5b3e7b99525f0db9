/*
 * Coordinates the start screen. initPresenterData builds the dialogs and three child presenters,
 * so it must run before any method that shows a dialog or binds identity data. checkWebVersion
 * decides whether to download the web bundle and hands the job to DownLoadService; handlerFileInfo
 * unzips a finished download into filesDir/dist and records its version in preference group 1.
 * checkAndroidVersion configures and pops the shared update dialog. userTokenExpired clears
 * preference groups 0 and 2 and broadcasts logout events. Other methods open URL schemes, report
 * the push id, fetch identity data and dispatch payments.
 */
package org.dormeza.wzmetro.ckfw.presenter.start;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.install.manager.VersionManager;
import com.android.install.view.UpdateApkDialog;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.dormeza.wzmetro.ckfw.app.App;
import org.dormeza.wzmetro.ckfw.bean.AppPackageInfoModel;
import org.dormeza.wzmetro.ckfw.bean.HomeEvent;
import org.dormeza.wzmetro.ckfw.bean.LocationModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.common.FileInfo;
import org.dormeza.wzmetro.ckfw.bean.enums.start.StartPageEnum;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.service.DemoIntentService;
import org.dormeza.wzmetro.ckfw.service.DownLoadService;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MapDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentModel;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.RideQRCode;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.RideQRCodeSuitable;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.MD5;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.dormeza.wzmetro.ckfw.utils.UPUtils;

public class StartPresenter extends BasePresenterImp<Start> {
 
    private MapDialog mMapDialog; //定位弹窗
    private UpdateApkDialog mUpdateApkDialog; //版本更新弹窗
    private MessageDialog<Object> mTooltipDialog; //实名认证弹窗

    private StartItpsPresenter mStartItpsPresenter; //轨道交通
    private StartOjfPresenter mStartOjfPresenter; //公交
    private StartHealthPresenter mStartHealthPresenter; //健康吗
    /**
     * Unlike the dialogs built in initPresenterData, this one and mMapDialog are created lazily;
     * this one is also reset to null when its confirm button is pressed.
     */
    private MessageDialog<Object> mMessageDialog; //账号异常弹窗
    private MessageDialog<Void> mDecpTooltipDialog; //默认数字人民币弹窗

    @Override
    public void initPresenterData() {
        mUpdateApkDialog = new UpdateApkDialog(mContext);
        // Only the base URL is set here; the per-version relative path and save file are supplied
        // on each checkAndroidVersion response.
        mUpdateApkDialog.setDownloadApkPathBaseURL("https://app.metro.example:6443");
        mTooltipDialog = new MessageDialog<>(mContext);
        // The dialog cannot be cancelled and has no cancel button, so its confirm button is the
        // only way to close it; confirm opens the identify page and dismisses.
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setCancelVisibility(View.GONE);
        mTooltipDialog.setBtnLineVisibility(View.GONE);
        mTooltipDialog.setConfirmText("立刻去");
        mTooltipDialog.setMessage("您还没有进行实名认证. 请先实名");
        mTooltipDialog.setOnConfirmClickListener(v ->{
            RxBus.get().post(new PersonCenterEvent.GoIdentifyPage(true)); //展示实名认证页面
            mTooltipDialog.dismiss();
        });

        // Each child presenter shares this presenter's view and context, and is destroyed in
        // onDestroy; identity binding is delegated to the ITPS one.
        mStartItpsPresenter = new StartItpsPresenter();
        mStartItpsPresenter.attachView(mView, mContext);
        mStartOjfPresenter = new StartOjfPresenter();
        mStartOjfPresenter.attachView(mView, mContext);
        mStartHealthPresenter = new StartHealthPresenter();
        mStartHealthPresenter.attachView(mView, mContext);

        mDecpTooltipDialog = new MessageDialog<>(mContext);
        mDecpTooltipDialog.setCancelable(false);
        mDecpTooltipDialog.setConfirmText("去下载");
        mDecpTooltipDialog.setCancelText("取消");
        mDecpTooltipDialog.setMessage("未安装数字人民币APP，请下载数字人民币APP");
        // Confirm only posts the navigation event for the download page; the listener does not
        // dismiss the dialog.
        mDecpTooltipDialog.setOnConfirmClickListener(v ->{
            RxBus.get().post(new CommonEvent.GotoSchemaPage("https://pilot.app.ecny.pbcdci.cn/download/index.html"));
        });

        createBusInstance(CommonEvent.ProtocolAgreeSuccessEvent.class, event -> {

        });
    }

    /*显示定位弹窗*/
    public void showMapDialog(LocationModel locationModel){
        if(mMapDialog == null) {
            mMapDialog = new MapDialog(mContext);
        }
        mMapDialog.setLocation(locationModel);
        mMapDialog.show();
    }

    public void initPagerData(){
        StartPageEnum[] enums = StartPageEnum.values();
        // Slots are filled by getIndex rather than declaration order, so each index must be unique
        // and lie in 0..length-1. A failed instantiation leaves a null slot in the list passed to
        // the view.
        FragmentModel[] fragmentModels = new FragmentModel[enums.length];

        for (StartPageEnum enu : enums) {
            try {
                if(enu.getIndex() == 2){
                    // Read from group 1 with default false, so the plain RideQRCode page is used
                    // until the flag is set.
                    boolean suitable = SharedPreferencesUtils.get(1, "app_suitable", false);
                    // setmClass changes the enum constant itself, so the chosen class stays on it
                    // for later reads in the same process.
                    enu.setmClass(suitable ? RideQRCodeSuitable.class : RideQRCode.class);
                }

                // newInstance needs an accessible no-argument constructor; otherwise one of the
                // two caught exceptions is thrown and that page is skipped.
                fragmentModels[enu.getIndex()] = new FragmentModel()
                        .setFragment((Fragment) enu.getFragmentClass().newInstance())
                        .setPriorityLoad(enu.isPriorityLoad());
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }

        ((Start)mView).renderCenterViews(Arrays.asList(fragmentModels));
    }

    /*检查用户token是否有效*/
    public void checkToken(){
        // Without the login flag (default false) no request is sent.
        boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
        if(!isLogin){
            return;
        }

        Net.getInstance().getUserHttpHelper().checkToken(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {

            }
            @Override
            public void onFailure(String message) {

            }
        });
    }

    /*检查web版本*/
    public void checkWebVersion(){
        Net.getInstance().getInnerHttpHelper().checkVersion("h5", new ResponseCallback<ResultModel<AppPackageInfoModel>>() {
            @Override
            public void onResponse(ResultModel<AppPackageInfoModel> response) {
                AppPackageInfoModel model = response.getData();
                // A non-200 code or missing data returns without downloading, so whatever bundle
                // is already on disk stays in use.
                if(response.getCode() != 200 || model == null){ //请求失败, 加载默认资源
                    return;
                }

                String version = SharedPreferencesUtils.get(1, "app_web_version");
                String newVersion = model.getVersionNo();

                // An empty stored version means no bundle has been recorded yet, so the download
                // starts without comparing versions.
                if(TextUtils.isEmpty(version)){ //本地存储为空, 判定是第一次使用, 加载h5所有资源
                    String path = model.getDownloadPath();
                    startDownloadService(path, newVersion);
                }else{
                    int flag = VersionManager.compareVersion(version, newVersion);
                    // The file checked is filesDir/dist/index.html, the same directory
                    // handlerFileInfo unzips into.
                    boolean fileExist = new File(App.getInstance().getFilesDir().getAbsolutePath() + File.separator + "dist","index.html").exists();
                    // The code treats -1 as the server being newer. With stored 1.2.0 and server
                    // 1.3.0 it downloads. With equal versions but index.html deleted, it also
                    // downloads, which restores a damaged bundle.
                    if(flag == -1 || !fileExist){ //判定有新版本或文件不存在
                        String path = model.getDownloadPath();
                        startDownloadService(path, newVersion);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /*检查android版本*/
    public void checkAndroidVersion(CommonEvent.CheckAndroidVersionEvent checkAndroidVersionEvent){
        Net.getInstance().getInnerHttpHelper().checkVersion("android", new ResponseCallback<ResultModel<AppPackageInfoModel>>() {
            @Override
            public void onResponse(ResultModel<AppPackageInfoModel> response) {
                AppPackageInfoModel model = response.getData();
                if(response.getCode() != 200 || model == null){ //请求失败, 加载默认资源
                    return;
                }

                String currentVersion = VersionManager.getVersion(mContext);
                String newVersion = model.getVersionNo();

                // Compares the installed app version with the server's; only -1 leads to the
                // update dialog further down.
                int flag = VersionManager.compareVersion(currentVersion,newVersion);
                Integer update_flag = model.getIsUpdate();

                //设置版本更新存储路径
                mUpdateApkDialog.setDownloadApkSavePath(mContext.getCacheDir().getAbsolutePath()
                        + File.separator + MD5.md5( "/res/" + model.getDownloadPath()) +".apk");


                // A server flag of 1 hides the next-time button and forces the update; any other
                // value shows the button and clears force. The event flag below can then re-force
                // it.
                if (update_flag == 1){ //强制更新
                    mUpdateApkDialog.setNextTimeVisibility(View.INVISIBLE);
                    mUpdateApkDialog.setForceUpdate(true);
                }else{
                    mUpdateApkDialog.setNextTimeVisibility(View.VISIBLE);
                    mUpdateApkDialog.setForceUpdate(false);
                }
                // The event can force the update even when the server does not. In that case only
                // setForceUpdate is applied and the "next time" button keeps its visibility. Force
                // is set before popDialog, and the server flag above resets it on every check.
                if(checkAndroidVersionEvent.isForce()){
                    mUpdateApkDialog.setForceUpdate(true);
                }

                // In the else branch no update is needed: any open update dialog is dismissed, the
                // event's tooltip is toasted if non-empty, and only then is the protocol check
                // posted. While an update is pending, the protocol event is not sent from here.
                if(flag == -1){ //当前版本低
                    mUpdateApkDialog.setDetail(model.getUpdateContent());
                    mUpdateApkDialog.setCode(model.getVersionNo());
                    mUpdateApkDialog.setDownloadApkPathUrl("/res/" + model.getDownloadPath());
                    mUpdateApkDialog.popDialog();
                }else{
                    mUpdateApkDialog.dismiss();
                    String msg = checkAndroidVersionEvent.getTooltip();
                    if(!TextUtils.isEmpty(msg)){
                        showToast(msg);
                    }
                    RxBus.get().post(new CommonEvent.CheckProtocolEvent()); //显示用户协议
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /*启动更新h5服务*/
    private void startDownloadService(String path, String version){
        Logger.i("更新包" + path);
        Intent intent = new Intent(mContext, DownLoadService.class);
        // The service gets a base URL ending in /res/ and the relative path as separate extras,
        // plus the version as info. It also gets the files directory as the result location and
        // UpdateFileInfoEvent as the result event class.
        intent.putExtra("base_url", "https://appts.metro.example:6443" + "/res/");
        intent.putExtra("url",path);
        intent.putExtra("info",version);
        intent.putExtra("result_detail", mContext.getFilesDir().getAbsolutePath());
        intent.putExtra("result_event", CommonEvent.UpdateFileInfoEvent.class);

        // startService can throw, for example IllegalStateException when background services are
        // not allowed. The exception is swallowed, so the bundle is simply not fetched until the
        // next check.
        try{
            mContext.startService(intent);
        }catch (Exception ignored){
        }
    }

    /*回复广告信息*/
    public void replyAd(String ad_id, String type){
        // The user id comes from group 0 with default ""; the reply result is not used.
        Net.getInstance().getInnerHttpHelper().reply(
                SharedPreferencesUtils.get(0, "userid", ""),
                ad_id,
                type,
                new ResponseCallback<ResultModel<String>>() {
                    @Override
                    public void onResponse(ResultModel<String> response) {

                    }

                    @Override
                    public void onFailure(String message) {

                    }
                }
        );
    }

    /*处理h5包*/
    public void handlerFileInfo(FileInfo fileInfo){
        if(fileInfo == null) return;

        // Only the status "success" is acted on; any other status leaves the current bundle and
        // stored version untouched.
        if(fileInfo.getStatus().equals("success")){
            ZipManager.unzip(fileInfo.getPath(), mContext.getFilesDir().getAbsolutePath() + File.separator + "dist", new IZipCallback() {
                @Override
                public void onStart() {

                }
                @Override
                public void onFinish(boolean success) {
                    if (success) { //解压完成
                        Logger.i("解压完成, 存储版本" + fileInfo.getVersion());
                        File file = new File(fileInfo.getPath());
                        // The version is stored only after a successful unzip. A failed unzip
                        // keeps the old version, so the next checkWebVersion downloads again.
                        SharedPreferencesUtils.put(1, "app_web_version", fileInfo.getVersion());
                        // The downloaded archive is deleted three seconds later on the io
                        // scheduler. The subscription is not kept, so it is not cancelled when the
                        // presenter is destroyed.
                        Observable.timer(3000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe(l ->{
                            if(file != null && file.exists()){
                                file.delete();
                            }
                        });
                    }
                }
                @Override
                public void onProgress(int percentDone) {
                }
            });
        }
    }
    /*上报push id*/
    public void reportPushId() {
        // The id is read from a static field on the push service; while it is empty the method
        // does nothing.
        String pushId = DemoIntentService.PUSH_ID;
        if (TextUtils.isEmpty(pushId)) return;

        Net.getInstance().getUserHttpHelper()
                .bindPushId(pushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The push id is passed on to open the MQTT channel only after the bind
                    // request succeeds; errors are ignored.
                    RxBus.get().post(new CommonEvent.OpenMqttConnectAisleEvent(pushId));
                }, error -> {

                });
    }

    /*跳转url*/
    public void gotoSchemaPage(String schema){
        if(TextUtils.isEmpty(schema)){
            return;
        }
        if (!Pattern.matches("\\S+://\\S+", schema)) {
            return;
        }
        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(schema));
            // startActivity throws when no app can handle the URI. The catch then offers the
            // download dialog for the wallet scheme prefix and shows the not-found toast in every
            // failure case.
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            if(schema.startsWith("dcep://uniwallet/startApp")){
                mDecpTooltipDialog.show();
            }
            showToast("没有找到对应应用");
        }
    }

    /*获取实名认证是否强绑定*/
    public void getIdentifyForce(){
        Net.getInstance().getUserHttpHelper().getIsForceCertify(new ResponseCallback<ResultModel<Boolean>>() {
            @Override
            public void onResponse(ResultModel<Boolean> response) {
                // The Boolean data is unboxed only after the code check. With a forced result, any
                // is_certify value other than 1, including the default -1, shows the dialog.
                if(response.getCode() == 200 && response.getData()){ //true强绑定
                    int certify = SharedPreferencesUtils.get(0, "is_certify", -1);
                    if(certify != 1) //用户未绑定
                        mTooltipDialog.show();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /*开始实名认证*/
    public void startAuthenticate(ItpsEvent.StartAuthenticateEvent event){
        // User-started authentication sends the ID image and isNeedInit true; getCertifyInfo sends
        // a null image and false.
        bindItpsAuthenticateInterconnectionInfo(event.getName(), event.getCertifyNumber(), event.getImageEncode(), true);
    }

    private void bindItpsAuthenticateInterconnectionInfo(String userName,String userIdCardNo,String userIdCardImage,boolean isNeedInit){
        // The phone number always comes from preference group 0, with default "" when absent.
        String phone = SharedPreferencesUtils.get(0, "user_phone", "");
        mStartItpsPresenter.bindItpsAuthenticateInterconnectionInfo(userName,phone,userIdCardNo,userIdCardImage,isNeedInit);
    }

    /*获取认证信息*/
    public void getCertifyInfo(){
        Net.getInstance().getUserHttpHelper().getCertifyInfo(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                String data = response.getData();
                // Without usable data, the city dialog event is posted instead of binding
                // anything.
                if(response.getCode() != 200 || data == null){
                    RxBus.get().post(new ItpsEvent.ShowCityDialogEvent());
                    return;
                }

                // The payload is Base64 text decoded as UTF-8 into JSON, then mapped by Gson to
                // the certify model.
                UserCertifyInfoModel model = new Gson().fromJson(Base64.decode(data,"utf-8"),UserCertifyInfoModel.class);
                if(model != null){
                    bindItpsAuthenticateInterconnectionInfo(model.getRealName(),model.getCardNo(),null,false);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * All dialogs owned here are dismissed, and the three child presenters are cleaned up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every field is null-checked because mMapDialog and mMessageDialog are created lazily,
        // and mMessageDialog is reset to null after confirm.
        if(mUpdateApkDialog != null) mUpdateApkDialog.dismiss();
        if(mTooltipDialog != null) mTooltipDialog.dismiss();
        if(mMessageDialog != null) mMessageDialog.dismiss();
        if(mDecpTooltipDialog != null) mDecpTooltipDialog.dismiss();
        if(mMapDialog != null) mMapDialog.dismiss();
        if(mStartItpsPresenter != null) mStartItpsPresenter.onDestroy();
        if(mStartOjfPresenter != null) mStartOjfPresenter.onDestroy();
        if(mStartHealthPresenter != null)mStartHealthPresenter.onDestroy();
    }

    /*用户token过期*/
    public synchronized void userTokenExpired(PersonCenterEvent.UserTokenExpiredEvent userTokenExpiredEvent){
        // The method is synchronized, so concurrent expiry events build at most one dialog. A
        // dialog closed by confirm is nulled and rebuilt on the next expiry.
        if(mMessageDialog == null) {
            mMessageDialog = new MessageDialog<>(mContext);
            mMessageDialog.setMessage("用户数据过期, 请重新登录");
            mMessageDialog.setBtnLineVisibility(View.GONE);
            mMessageDialog.setCancelVisibility(View.GONE);
            mMessageDialog.setConfirmText("我知道了");
            mMessageDialog.setCancelable(true);
            mMessageDialog.setOnConfirmClickListener(v -> {
                mMessageDialog.dismiss();
                mMessageDialog = null;
            });
        }

        // Shown only when the event asks for it and the dialog is not already showing, so repeated
        // events do not stack dialogs.
        if(userTokenExpiredEvent.isShowTokenDialog() && mMessageDialog != null&& !mMessageDialog.isShowing()){
            mMessageDialog.show();
        }

        // Groups 0 and 2 are wiped but group 1 is kept, so app_web_version and app_suitable
        // survive logout and the web bundle is not re-downloaded.
        SharedPreferencesUtils.clear(0);
        SharedPreferencesUtils.clear(2);
        // These events go out after the preferences are cleared, so anything they trigger finds
        // the logged-out state already in place.
        RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
        RxBus.get().post(new ItpsEvent.StopQrRefreshEvent());
        RxBus.get().post(new HomeEvent.UpdateAppInfoEvent());
        RxBus.get().post(new PersonCenterEvent.UserLogoutEvent());      //账户状态发生变化
        RxBus.get().post(new ItpsEvent.ClearActivityEvent());            //清除轨道交通, 请求数据

        ((Start)mView).popTo(Start.class);
    }

    /*调起云闪付*/
    public void goUpPay(int type,String data){
        // Type codes 1 to 4 each map to one UPUtils payment call; any other code does nothing.
        switch (type){
            case 1:
                /*支付宝*/
                UPUtils.getInstance().payAliPay(data);
                break;
            case 2:
                /*微信支付*/
                UPUtils.getInstance().payWX(data);
                break;
            case 3:
                /*支付宝小程序*/
                UPUtils.getInstance().payAliPayMiniProgram(data);
                break;
            case 4:
                /*云闪付*/
                UPUtils.getInstance().payCloudQuickPay(data);
                break;
        }
    }
}
