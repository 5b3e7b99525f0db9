/*
 * Runs the ride QR code screen by holding two sub-presenters, one for the JTB code and one for the
 * default code, both attached to the same view and context. initPresenterData must run first: it
 * creates the sub-presenters, dialogs and event-bus subscriptions that switchQrType,
 * doCreateQrCodeBitmap and showJTBAuthDialog use without null checks. switchQrType records the
 * selected type and stops both code generators. doCreateQrCodeBitmap then starts the generator
 * matching qrType. initBannerData loads banners independently and always hands the view a
 * non-empty list when it renders.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode.suitable;

import android.view.View;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.adapter.SwitchCityAdapter;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.LineModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.BottomListDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LineAndStationLoopDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.ProtocolDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCodeSuitable;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class RideQRCodePresenterSuitable extends BasePresenterImp<BaseQRRideCodeSuitable> implements SwitchCityAdapter.OnItemEventClickListener, LineAndStationLoopDialog.OnConfirmClick {

    /**
     * Created in initPresenterData; serves every qrType other than JTB, including NONE and an
     * unset (null) type.
     */
    private WZQRCodePresenterSuitable mWzqrCodePresenter;
    /**
     * Created in initPresenterData; serves only QRType.JTB and also owns the JTB protocol dialog
     * opened by showJTBAuthDialog.
     */
    private WZJTBQRCodePresenterSuitable mWzjtbqrCodePresenter;
    private SwitchCityAdapter mSwitchCityAdapter;
    private BottomListDialog mSwitchCityDialog;
    private CityType mCityType = CityType.WZMTR;
    /**
     * Initialised from the default city type; logout resets it to the current mCityType value.
     */
    private String cityId = mCityType.getValue();
    private MessageDialog<Object> mTooltipDialog;
    private ProtocolDialog protocolDialog;
    /**
     * This same list instance is given to the switch-city adapter in initPresenterData.
     */
    private final List<InterconnectionInfoModel.OrgListBean> mData = new ArrayList<>();
    /**
     * Starts as null, so the first switchQrType call with any non-null type passes the equality
     * check; while null, canSwitchNomarl is false.
     */
    private QRType qrType;
    private boolean thirdInfoLoad = false;


    private LineAndStationLoopDialog lineAndStationLoopDialog;
    private LinkedList<MyRunnable> task = new LinkedList<>();
    private boolean requestRangeData = false;

    @Override
    public void initPresenterData() {
        mSwitchCityDialog = new BottomListDialog(mContext);
        mSwitchCityAdapter = new SwitchCityAdapter(mData);
        mSwitchCityDialog.setListAdapter(mSwitchCityAdapter);
        mSwitchCityAdapter.setOnItemEventClickListener(this);
        mWzqrCodePresenter = new WZQRCodePresenterSuitable();
        mWzqrCodePresenter.attachView(mView, mContext);
        mWzjtbqrCodePresenter = new WZJTBQRCodePresenterSuitable();
        mWzjtbqrCodePresenter.attachView(mView, mContext);
        mTooltipDialog = new MessageDialog<>(mContext);
        // The tooltip has only a confirm button and cannot be cancelled, so the user leaves it by
        // confirming, which opens the ride history page and dismisses it.
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setCancelVisibility(View.GONE);
        mTooltipDialog.setBtnLineVisibility(View.GONE);
        mTooltipDialog.setConfirmText("立刻去");
        mTooltipDialog.setOnConfirmClickListener(o -> {
            mView.goRideHistoryPage();
            mTooltipDialog.dismiss();
        });

        //电子客票处理事件
        createBusInstance(ItpsEvent.DismissCityDialogEvent.class, itpsEvent -> mSwitchCityDialog.dismiss());
        // Forwards the event's org id, org name and target user id to the three-argument onCheck.
        createBusInstance(ItpsEvent.OnCityOpenSuccess.class, itpsEvent -> onCheck(itpsEvent.getOrgId(), itpsEvent.getOrgName(), itpsEvent.getTargetUserID()));
        createBusInstance(ItpsEvent.ShowSwitchCityDialogEvent.class, itpsEvent -> showSwitchCityDialog());


        lineAndStationLoopDialog = new LineAndStationLoopDialog(mContext);
        lineAndStationLoopDialog.setOnConfirmClick(this);
        lineAndStationLoopDialog.setCancelable(false);
    }

    public void switchQrType(QRType type) {
        // Selecting the current type again returns at once, leaving the running generator and the
        // view untouched.
        if (qrType == type) {
            return;
        }

        this.qrType = type;
        mView.loadingCheck();
        // Both generators are stopped whatever the new type is, so the previous one stops
        // refreshing; neither is restarted here, which is left to doCreateQrCodeBitmap.
        mWzjtbqrCodePresenter.stopGetQrCode();
        mWzqrCodePresenter.stopGetQrCode();
        // Stores whether the new type is NONE, computed after qrType has been updated.
        SharedPreferencesUtils.put(0, "QR_TYPE_SWITCH", canSwitchNomarl());

        //通知个人中心重新获取用户信息
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));

        // NONE selects the gate-scanning tip; any other type selects the bus and rail tip.
        String text = canSwitchNomarl() ? "对准闸机扫描口 高度5cm扫码进站" : "支持温州市区公交、温州轨道交通刷码乘车";
        mView.renderScanQrTipText(text);

        mView.openOtherView(canSwitchNomarl());
        // The header colour flag is true only for NONE, matching canSwitchNomarl.
        mView.renderHeaderTextColor(type == QRType.NONE);
    }

    public boolean canSwitchNomarl() {
        // True only for NONE; false for JTB and while no type has been set.
        return qrType == QRType.NONE;
    }


    @Override
    public void onOpen(InterconnectionInfoModel.OrgListBean item) {

    }


    @Override
    public void onCheck(InterconnectionInfoModel.OrgListBean item) {

    }

    public void showSwitchCityDialog() {

    }

    public void onCheck(String id, String name, String ordId) {

    }


    @Override
    public void confirm(LineModel lineData, StaModel staData) {

    }

    public void showJTBAuthDialog() {
        mWzjtbqrCodePresenter.showProtocolDialog();
    }


    /**
     * Callback that receives range-station data; instances of it are what the task queue holds,
     * and being an inner class each needs an enclosing presenter.
     */
    public abstract class MyRunnable {
        public abstract void renderRangeStation(RangeStationModel rangeData);
    }


    public void doCreateQrCodeBitmap() {
        // JTB uses the JTB generator; every other value, including NONE and null, falls to the
        // default generator.
        if (qrType == QRType.JTB) {
            mWzjtbqrCodePresenter.initQrCode();
        } else {
            mWzqrCodePresenter.initQrCode();
        }
    }

    public void initBannerData() {
        Net.getInstance().getInnerHttpHelper().getBanner("2", new ResponseCallback<ResultModel<List<BannerModel>>>() {
            @Override
            public void onResponse(ResultModel<List<BannerModel>> response) {
                // Only code 200 renders anything; for example an empty or null data list becomes a
                // single BannerModel(-1) placeholder, so the view gets one item rather than none,
                // while other codes render nothing.
                if (response.getCode() == 200) {
                    List<BannerModel> list = response.getData();
                    if (list == null || list.size() <= 0) {
                        list = new ArrayList<>();
                        list.add(new BannerModel(-1));
                    }
                    mView.renderBannerData(list);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Network failure renders the same single placeholder, so the banner area is
                // filled even without data.
                List<BannerModel> list = new ArrayList<>();
                list.add(new BannerModel(-1));
                mView.renderBannerData(list);
            }
        });
    }


    public void stopGetQr() {
        // The null checks let this run before initPresenterData has created the sub-presenters,
        // for example from onDestroy or logout.
        if (mWzqrCodePresenter != null) {
            mWzqrCodePresenter.stopGetQrCode();
        }
        if (mWzjtbqrCodePresenter != null) {
            mWzjtbqrCodePresenter.stopGetQrCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGetQr();
    }

    public void logout() {
        stopGetQr();
        // Resets the city id to the default type's value in addition to stopping both generators.
        cityId = mCityType.getValue();
    }

}
