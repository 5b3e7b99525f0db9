/*
 * Drives the ride QR code screen: it routes QR generation to one of three sub-presenters (JTB,
 * home city or other city), loads banners, builds the city switch dialog, checks interconnection
 * permission and polls nearby-station data. initPresenterData must run first, because it creates
 * the dialogs, attaches every sub-presenter to the same view and context, and subscribes to bus
 * events that show or dismiss the city dialog or apply a newly opened city. The shared fields
 * qrType, mCityType and cityId decide which sub-presenter produces the code and which city is
 * marked as checked. onDestroy unregisters the Bluetooth receiver, stops QR fetching and cancels
 * the station polling.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.SwitchCityAdapter;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.DydApiModel;
import org.dormeza.wzmetro.ckfw.bean.LineModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.bean.RideQRActivityModel;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.BottomListDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LineAndStationLoopDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;
import org.dormeza.wzmetro.ckfw.utils.ImageUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 需要P层处理的逻辑
 *  1.初始化数据
 *  2.生成二维码的逻辑
 *  3.业务相关逻辑请求
 */
public class RideQRCodePresenter extends BasePresenterImp<BaseQRRideCode>
        implements SwitchCityAdapter.OnItemEventClickListener,LineAndStationLoopDialog.OnConfirmClick {
    /**
     * Starts as null, so the first switchQrType call with any non-null type goes ahead;
     * doCreateQrCodeBitmap handles null like any non-JTB type.
     */
    private QRType qrType; // 二维码类型
    /**
     * Changed only through the check*Type setters; when qrType is not JTB it picks the home-city
     * presenter (WZMTR) or the other-city presenter.
     */
    private CityType mCityType=CityType.WZMTR; // 二维码切换城市类型
    /**
     * Org ID of the selected city. It marks the checked entry in the switch dialog, is passed to
     * OtherQrCodePresenter.stopGetQrCode, and turns on Bluetooth monitoring in checkCity when it
     * contains "shanghai". logout resets it to WZMTR.
     */
    private String cityId= CityType.WZMTR.getValue();
    private SwitchCityAdapter mSwitchCityAdapter;
    /**
     * Handed to the adapter when it is built; onCheck walks this list to clear every check flag
     * before marking the chosen city.
     */
    private final List<InterconnectionInfoModel.OrgListBean> mData=new ArrayList<>();
    /**
     * Guards showSwitchCityDialog against overlapping loads; it is cleared in onError and
     * onComplete.
     */
    private boolean thirdInfoLoad=false;
    private BottomListDialog mSwitchCityDialog;

    /**
     * One receiver instance, so registering it in checkCity and unregistering it there and in
     * onDestroy act on the same object. Android throws IllegalArgumentException when an
     * unregistered receiver is unregistered, so those calls are wrapped in try/catch.
     */
    private final BluetoothStateBroadcastReceive mReceive=new BluetoothStateBroadcastReceive();

    private WZQRCodePresenter mWzqrCodePresenter ;

    private OtherQrCodePresenter mOtherQrCodePresenter ;

    private WZJTBQRCodePresenter mWzjtbqrCodePresenter;

    /**
     * Caches a positive interconnection switch result, so later checkSwitchDict calls skip the
     * network request.
     */
    private boolean isOpenOtherCity=false;

    private MessageDialog<Object> mTooltipDialog;     // 跳转乘车记录提示


    @Override
    public void initPresenterData() {
        mSwitchCityDialog=new BottomListDialog(mContext);
        mSwitchCityAdapter=new SwitchCityAdapter(mData);
        mSwitchCityDialog.setListAdapter(mSwitchCityAdapter);
        mSwitchCityAdapter.setOnItemEventClickListener(this);

        // All three sub-presenters share this presenter's view and context, so they render
        // straight into the same screen.
        mWzqrCodePresenter = new WZQRCodePresenter();
        mWzqrCodePresenter.attachView(mView,mContext);

        mOtherQrCodePresenter =new OtherQrCodePresenter();
        mOtherQrCodePresenter.attachView(mView,mContext);

        mWzjtbqrCodePresenter=new WZJTBQRCodePresenter();
        mWzjtbqrCodePresenter.attachView(mView,mContext);

        // 定义跳转乘车记录提示Dialog
        mTooltipDialog = new MessageDialog<>(mContext);
        // With cancel and the button divider hidden and back-cancel disabled, confirming is the
        // only way out; it opens ride history and then dismisses.
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setCancelVisibility(View.GONE);
        mTooltipDialog.setBtnLineVisibility(View.GONE);
        mTooltipDialog.setConfirmText("立刻去");
        mTooltipDialog.setOnConfirmClickListener(o -> {
            mView.goRideHistoryPage();
            mTooltipDialog.dismiss();
        });


        createBusInstance(ItpsEvent.DismissCityDialogEvent.class, consumer -> mSwitchCityDialog.dismiss());


        // A successfully opened city is applied through the String overload of onCheck, which
        // builds a minimal model and switches to it.
        createBusInstance(ItpsEvent.OnCityOpenSuccess.class,consumer->{
           onCheck(consumer.getOrgId(),consumer.getOrgName(),consumer.getTargetUserID());
        });

        createBusInstance(ItpsEvent.ShowSwitchCityDialogEvent.class,consumer->{
            showSwitchCityDialog();
        });

        // Created last; showSelectRangeStationDialog checks for null, so calling it before
        // initPresenterData does nothing.
        lineAndStationLoopDialog=new LineAndStationLoopDialog(mContext);
        lineAndStationLoopDialog.setOnConfirmClick(this);
        lineAndStationLoopDialog.setCancelable(false);
    }

    /**
     * 生成二维码图片
     */
    public void doCreateQrCodeBitmap(){
        // JTB wins whatever the city. Otherwise WZMTR uses the home presenter, and any other city
        // type reads the current model from the view and does nothing when it is null. Example:
        // qrType NONE, mCityType HFMTR, view model with orgID "X" leads to
        // OtherQrCodePresenter.initQrCode("X", its targetUserID).
        if(qrType== QRType.JTB){//交通部
            mWzjtbqrCodePresenter.initQrCode();
        }else {
            if(mCityType==CityType.WZMTR){
                mWzqrCodePresenter.initQrCode();
            }else {//其他的城市类型
                InterconnectionInfoModel.OrgListBean switchCityModel = mView.getSwitchCityModel();
                if(switchCityModel!=null){
                    mOtherQrCodePresenter.initQrCode(switchCityModel.getOrgID(),switchCityModel.getTargetUserID());
                }
            }
        }
    }

    /**
     * 获取广告栏数据
     */
    public void initBannerData(){
        Net.getInstance().getInnerHttpHelper().getBanner("2",new ResponseCallback<ResultModel<List<BannerModel>>>(){
            @Override
            public void onResponse(ResultModel<List<BannerModel>> model) {
                // A non-200 code renders nothing. A 200 with null or empty data, and a request
                // failure, both render a single BannerModel(-1) placeholder, so the view gets one
                // item in those cases.
                if(model.getCode().intValue() == 200){
                    List<BannerModel> data = model.getData();
                    if (data==null||data.size()<=0){
                        //无数据时使用占位项
                        data=new ArrayList<>();
                        data.add(new BannerModel(-1));
                    }
                    mView.renderBannerData(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                //请求失败时使用占位项
                List<BannerModel> data=new ArrayList<>();
                data.add(new BannerModel(-1));
                mView.renderBannerData(data);
            }
        });
    }

    /**
     * 清除二维码数据
     */
    public void stopGetQr(){
        // The null checks let stopGetQr run before initPresenterData has created the
        // sub-presenters without a NullPointerException.
        if(mWzjtbqrCodePresenter!=null)
            mWzjtbqrCodePresenter.stopGetQrCode();

        if(mWzqrCodePresenter!=null)
            mWzqrCodePresenter.stopGetQrCode();

        if(mOtherQrCodePresenter!=null)
            mOtherQrCodePresenter.stopGetQrCode(cityId);

    }

    /**
     * 显示切换城市弹窗
     */
    public void showSwitchCityDialog(){
        if(thirdInfoLoad){
            return;
        }
        // Built fresh on each call: the two fixed entries go in first, then the server's org list,
        // and the stream emits them in that order.
        List<InterconnectionInfoModel.OrgListBean> mNewData=new ArrayList<>();

        thirdInfoLoad=true;
        Logger.d("开始获取数据");
        // Steps: fetch the user's third-party card info; a non-200 code is filtered out, which
        // completes the stream empty. Then build the WZ and HF entries, fetch and parse the city
        // list, mark the entry matching cityId, and emit every entry one by one to the adapter.
        Net.getInstance().getUserHttpHelper().getUserThirdInfo()
                .subscribeOn(Schedulers.io())
                .filter(dydApiResultModel -> dydApiResultModel.getCode()==200)
                .observeOn(AndroidSchedulers.mainThread())
                .map(dydApiResultModel -> {
                    Logger.d(dydApiResultModel);
                   //1.处理温州数据
                    InterconnectionInfoModel.OrgListBean wzOrgObj = getOrgListBean(CityType.WZMTR, R.mipmap.qr_logo, 1);
                    mNewData.add(wzOrgObj);

                    //2.处理HFMTR数据
                    InterconnectionInfoModel.OrgListBean hfOrg = getOrgListBean(CityType.HFMTR,R.mipmap.hf, 0);
                    mNewData.add(hfOrg);
                    for (DydApiModel cardInfo:dydApiResultModel.getData()){
                        // A card whose city equals the HF value marks the HF entry opened and
                        // copies the card's metro UID as its target user ID.
                        if (CityType.HFMTR.getValue().equals(cardInfo.getCity())) {
                            hfOrg.setTargetUserID(cardInfo.getMetroUid());
                            hfOrg.setStatus(1);
                            continue;
                        }
                        if (CityType.NBMTR.getValue().equals(cardInfo.getCity())) {
                        }
                    }
                    return true;
                })
                .observeOn(Schedulers.io())
                .flatMap(aBoolean -> mOtherQrCodePresenter.getCityList())
                .filter(abstractBaseModel -> {
                    // A rejected city-list response completes the stream, and onComplete then
                    // allows another attempt.
                    Logger.d("请求2.0数据  + "+abstractBaseModel.toJsonString());
                    // Both the HTTP status (200) and the business code (1000) must match before
                    // the data is parsed.
                    return abstractBaseModel.httpResponseCode == 200 && abstractBaseModel.getCode() == 1000;
                })
                .map(baseModel -> new Gson().fromJson(baseModel.getData(), InterconnectionInfoModel.class))
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(infoModel -> {
                    List<InterconnectionInfoModel.OrgListBean> orgList = infoModel.getOrgList();
                    for (InterconnectionInfoModel.OrgListBean data2:orgList){
                        // Only entries whose orgID equals the current cityId are marked checked,
                        // so the dialog highlights the selected city.
                        data2.setCheck(cityId.equals(data2.getOrgID()));
                    }
                    mNewData.addAll(orgList);
                    // Emitting one entry at a time makes onNext append each to the adapter, in the
                    // order WZ, HF, then the server list.
                    return Observable.fromIterable(mNewData);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InterconnectionInfoModel.OrgListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Clearing at subscription means a failed or filtered load leaves the
                        // adapter empty, so onComplete does not show a stale list.
                        mSwitchCityAdapter.clearData();
                    }

                    @Override
                    public void onNext(InterconnectionInfoModel.OrgListBean switchCityDataModel) {
                        Logger.d("添加2.0数据 过期数据 "+switchCityDataModel);
                        mSwitchCityAdapter.updateData(switchCityDataModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        thirdInfoLoad=false;
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        thirdInfoLoad=false;
                        // The dialog opens only if at least one entry reached the adapter.
                        if(mSwitchCityAdapter.getItemCount()>0){
                            mSwitchCityDialog.show();
                        }
                    }
                });

    }

    /**
     * 获取切换城市弹窗实体类
     * @param cityType 切换城市的类型
     * @param drawable  图标id
     * @param status 是否开通
     */
    private InterconnectionInfoModel.OrgListBean getOrgListBean(CityType cityType,int drawable,int status){
        // The resource drawable is decoded into a Bitmap and stored as a string logo through
        // ImageUtils; the entry is checked when cityId equals the city's value.
        InterconnectionInfoModel.OrgListBean wzOrgObj = new InterconnectionInfoModel.OrgListBean();
        wzOrgObj.setOrgID(cityType.getValue());
        wzOrgObj.setOrgName(cityType.getName());
        wzOrgObj.setLogo(ImageUtils.bitmaptoString(BitmapFactory.decodeResource(mContext.getResources()
        , drawable)));
        wzOrgObj.setStatus(status);
        wzOrgObj.setCheck(cityId.equals(cityType.getValue()));
        return wzOrgObj;
    }

    @Override
    public void onDestroy() {
        try{
            // Throws if no Shanghai city was ever selected and the receiver was never registered,
            // so the exception is caught.
            mContext.unregisterReceiver(mReceive);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
        // Stops every QR fetch, then cancels the polling, which also clears queued render tasks.
        stopGetQr();
        disposeRangeStationListDataInterval();
    }

    /**
     * Three stages: with no itps token, post a token update tagged with
     * CheckOpenCityPermissionEvent and stop; with a cached interconnection UID, initialise the
     * other-city presenter at once; otherwise request the UID using the token.
     */
    public void checkOpenCityPermission(){
        //获取itps_token
        String itps_token = SharedPreferencesUtils.get(0, "user_itps_token", "");
        if(TextUtils.isEmpty(itps_token)){
            //更新itps_token
            PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
            event.setClazz(ItpsEvent.CheckOpenCityPermissionEvent.class);
            RxBus.get().post(event);
            return;
        }
        //获取互联互通uid
        String interconnectionUid = SharedPreferencesUtils.get(0, "interconnection_uid", "");
        if(!TextUtils.isEmpty(interconnectionUid)){
            mOtherQrCodePresenter.init(interconnectionUid);
            return;
        }
        Net.getInstance().getItpsHttpHelper().getInterconnectionUid(itps_token)
                .subscribeOn(Schedulers.io())
                .filter(model -> {
                    if(model.getCode().intValue() == 200){
                        //获取当前用户标示
                        SharedPreferencesUtils.put(0, "interconnection_uid", model.getData());
                        mOtherQrCodePresenter.init(model.getData());
                        return true;
                    }
                    if(model.getCode().intValue() == 4520){//itps_token失效
                        PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                        event.setClazz(ItpsEvent.CheckOpenCityPermissionEvent.class);
                        RxBus.get().post(event);
                        return false;
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    //根据后台返回码判断实名认证状态
                    if(model.getCode().intValue() ==  4020 || model.getCode().intValue() ==  4205){
                        RxBus.get().post(new ItpsEvent.ItpsCertifyInfoEvent());
                    }
                }, throwable -> throwable.printStackTrace());
    }

    public CityType getCityType(){
        return mCityType;
    }

    /**
     * 退出登录,切换城市为温州
     */
    public void logout() {
        // Order matters: stopGetQr passes the old cityId to the other-city presenter before cityId
        // is reset to WZMTR.
        checkWzType();
        stopGetQr();
        cityId=CityType.WZMTR.getValue();
        mOtherQrCodePresenter.logout();
    }

    @Override
    public void onOpen(InterconnectionInfoModel.OrgListBean switchCityModel) {
        //开通
        mOtherQrCodePresenter.open(switchCityModel.getOrgID(),switchCityModel.getOrgName(),switchCityModel.getTargetUserID());
        mSwitchCityDialog.dismiss();
    }

    /**
     * 切换其他城市
     */
    @Override
    public void onCheck(InterconnectionInfoModel.OrgListBean switchCityModel) {
        // Clears every flag first so only the chosen entry stays checked.
        for(InterconnectionInfoModel.OrgListBean data:mData){
            data.setCheck(false);
        }
        switchCityModel.setCheck(true);
        mSwitchCityDialog.dismiss();
        checkCity(switchCityModel);
    }

    /**
     * 切换城市
     */
    private void checkCity(InterconnectionInfoModel.OrgListBean switchCityModel){
        // Changes cityId and the displayed city but not mCityType, which only the check*Type
        // setters change.
        cityId=switchCityModel.getOrgID();
        mView.setCityText(switchCityModel);
        // Shanghai org IDs need Bluetooth, so state changes are watched only while such a city is
        // selected; choosing any other city unregisters the receiver.
        if(cityId.contains("shanghai")){
            //上海
            IntentFilter filter=new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
            try{
                mContext.registerReceiver(mReceive,filter);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            try{
                mContext.unregisterReceiver(mReceive);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 蓝牙监听广播
     */
    class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        /**
         * Only ACTION_STATE_CHANGED is handled; the other actions in the filter reach here and are
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 0 means a missing extra matches neither case. STATE_ON re-renders
                // the current city; STATE_OFF shows the unbind view with the open-Bluetooth
                // message.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_ON:
                        mView.setCityText(mView.getSwitchCityModel());
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        mView.doShowUnBindView(R.string.open_bluetooth,true,false,true);
                        break;
                }
            }

        }
    }

    /**
     * 根据开关字典判断是否显示互联互通
     */
    public void checkSwitchDict() {
        // Logged-out users skip the check entirely. A cached open switch shows interconnection and
        // posts the permission event without a request.
        boolean is_login = SharedPreferencesUtils.get(0, "is_login", false);
        if(!is_login){
            return;
        }
        if(isOpenOtherCity){
            mView.showInterconnection(true);
            RxBus.get().post(new ItpsEvent.CheckOpenCityPermissionEvent());
            return;
        }

        //获取互联互通开关
        Net.getInstance().getInnerHttpHelper().getDictSwitchValues(new ResponseCallback<ResultModel<Map<String, Boolean>>>() {
            @Override
            public void onResponse(ResultModel<Map<String, Boolean>> model) {
                if(model.getCode().intValue() == 200){
                    Map<String, Boolean> data = model.getData();
                    // A missing map, a missing "interconnection_open" key or a false value all
                    // leave open false.
                    boolean open = false;
                    if(data!=null && data.get("interconnection_open")!=null
                            && data.get("interconnection_open").booleanValue()){
                        open = true;
                    }
                    mView.showInterconnection(open);
                    // Login is read again after the response, so a logout during the request stops
                    // the permission check.
                    boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
                    if(open && isLogin){
                        isOpenOtherCity = true;
                        RxBus.get().post(new ItpsEvent.CheckOpenCityPermissionEvent());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取切换城市活动banner数据
     */
    public void getActivityBanner(){
        Net.getInstance().getItpsHttpHelper().getActivityBanner(new ResponseCallback<ResultModel<List<RideQRActivityModel>>>() {
            @Override
            public void onResponse(ResultModel<List<RideQRActivityModel>> model) {
                // Code 200 renders the activity banner; 4520 asks for a token refresh tagged with
                // ReGetActivityBannerEvent. Other codes and failures render nothing.
                if(model.getCode().intValue() == 200){
                    mView.renderActivityBannerData(model.getData());
                }else if(model.getCode().intValue() == 4520){
                    //更新itps_token
                    PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                    event.setClazz(ItpsEvent.ReGetActivityBannerEvent.class);
                    RxBus.get().post(event);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 切换二维码类型
     */
    public void switchQrType(QRType qrType) {
        // Selecting the same type again returns early, so the running QR fetch is not stopped and
        // restarted.
        if(this.qrType==qrType){
            return;
        }
        this.qrType=qrType;
        mView.loadingCheck();
        //1.清除数据
        mWzjtbqrCodePresenter.stopGetQrCode();
        mWzqrCodePresenter.stopGetQrCode();
        //2.获取最新处理
        SharedPreferencesUtils.put(0, "QR_TYPE_SWITCH", canSwitchNomarl());
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
        //3.切换对应的提示文字
        mView.renderScanQrTipText(canSwitchNomarl() ? "对准闸机扫描口 高度5cm扫码进站" :"支持温州市区公交、温州轨道交通刷码乘车");
        //4.切换其他视图
        mView.openOtherView(canSwitchNomarl());
        //5.切换头部颜色
        mView.renderHeaderTextColor(qrType==QRType.NONE);
    }

    /**
     * 是否可以切换二维码
     * 普通二维码
     */
    public boolean canSwitchNomarl(){
        // True only for NONE; a null qrType gives false.
        return  qrType == QRType.NONE;
    }

    public void showJTBAuthDialog(){
        mWzjtbqrCodePresenter.showProtocolDialog();
    }

    /**
     * The task queue and the requestRangeData flag are read and written only while holding the
     * lock on task.
     */
    private LinkedList<MyRunnable> task=new LinkedList<>();
    private boolean requestRangeData=false;

    /**
     * A deferred render callback, queued while a nearby-station request is already running.
     */
    public abstract class MyRunnable {
        public abstract void renderRangeStation(RangeStationModel data);
    }


    /**
     * 附近站点获取数据
     */
    private Disposable rangeStationListData;//附近站点数据轮询
    /**
     * Calling it again first disposes any earlier polling. Ticks come at 0 and then every 60000
     * ms. On each tick, if a request is still running, a render task is queued and no new request
     * is made; otherwise the flag is set and a request starts. Example: a request taking 150 s
     * makes the ticks at 60 s and 120 s queue two tasks, so its response renders three times.
     */
    public void getRangeStationListData(String lineId,String lineNo,
                                        String staId,String staNo,double latitude,double longitude){
        disposeRangeStationListDataInterval();
        rangeStationListData= Observable
                .interval(0, 60000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    synchronized (task) {
                    if(requestRangeData){
                        // 请求进行中时缓存渲染任务，待请求完成后统一渲染
                        task.add(new MyRunnable() {
                            @Override
                            public void renderRangeStation(RangeStationModel data) {

                                if(mView!=null){
                                    mView.renderRangeStation(data);
                                }
                            }
                        });
                        return;
                    }
                    requestRangeData=true;//正在请求
                    }
                    Net.getInstance().getItpsHttpHelper().findRangeStationData(lineId, lineNo, staId,
                            staNo, latitude, longitude, new ResponseCallback<ResultModel<RangeStationModel>>() {
                                @Override
                                public void onResponse(ResultModel<RangeStationModel> model) {
                                    synchronized (task) {
                                    requestRangeData=false;//当前请求完成
                                    int size = task.size();
                                    // Any code other than 200 renders null.
                                    mView.renderRangeStation(model.getCode().intValue() == 200?model.getData():null);
                                    // The size is captured before draining; removeLast replays the
                                    // queued tasks newest first, all with the same data.
                                    for(int i=0;i<size;i++){
                                        MyRunnable remove = task.removeLast();
                                        remove.renderRangeStation(model.getCode().intValue() == 200?model.getData():null);
                                    }
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    // A failure renders null once and clears the flag; queued
                                    // tasks remain and are replayed on the next response.
                                    mView.renderRangeStation(null);
                                    synchronized (task) {
                                        requestRangeData=false;//当前请求完成
                                    }
                                }
                            });
                });
    }

    /**
     * 销毁循环体数据
     */
    public void disposeRangeStationListDataInterval(){
        // Resetting the flag and clearing the queue lets the next getRangeStationListData start
        // with no request marked as running.
        synchronized (task) {
            requestRangeData=false;
            task.clear();
        }
        if(rangeStationListData!=null){
            rangeStationListData.dispose();
            rangeStationListData=null;
        }
    }

    private LineAndStationLoopDialog lineAndStationLoopDialog;
    @Override
    public void confirm(LineModel lineModel, StaModel staModel) {
        mView.renderRangeStationText(staModel.getName());
        // Polling for the chosen line and station starts before the dialog is dismissed.
        getRangeStationListData(lineModel.getLineId(),lineModel.getLineNo(),staModel.getId(),
                staModel.getNo(),(double)-1.0,(double)-1.0);
        lineAndStationLoopDialog.dismiss();
    }

    /**
     * 显示定位站点信息dialog
     */
    public void showSelectRangeStationDialog(){
        if(lineAndStationLoopDialog!=null){
            lineAndStationLoopDialog.show();
        }
    }

    /**
     * Builds a minimal model with no logo, status or check flag; it does not touch mData's check
     * flags or mCityType.
     */
    public void onCheck(String orgID,String orgName,String targetUserID){
            InterconnectionInfoModel.OrgListBean wzOrgObj = new InterconnectionInfoModel.OrgListBean();
            wzOrgObj.setOrgID(orgID);
            wzOrgObj.setOrgName(orgName);
            wzOrgObj.setTargetUserID(targetUserID);
            mView.setCityText(wzOrgObj);
            checkCity(wzOrgObj);
    }

    /**
     * These setters change only mCityType, never cityId, so callers must keep the two consistent.
     */
    public void checkHFType(){
        this.mCityType=CityType.HFMTR;
    }

    public void checkNBType(){
        this.mCityType=CityType.NBMTR;
    }

    public void checkOtherType(){
        this.mCityType=CityType.OTHER_MET;
    }

    public void checkWzType(){
        this.mCityType=CityType.WZMTR;
    }
}
