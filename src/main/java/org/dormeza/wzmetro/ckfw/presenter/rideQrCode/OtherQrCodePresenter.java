/*
 * Routes ride QR code requests to a city presenter chosen by org id. The map holds the HF and NB
 * city presenters keyed by their CityType values, and any other id in initQrCode, stopGetQrCode or
 * open falls through to one shared interconnection presenter. initPresenterData builds all of them
 * on this presenter's view and context and subscribes to three bus events, which either open the
 * certificate-info page or are forwarded to the matching city presenter. onDestroy tears the
 * children down, so the other methods need initPresenterData to have run and not yet been undone.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.os.Bundle;

import com.android.mvp.presenter.BasePresenterImp;
import com.obneto.iafc.melteren.Model.RequestResultModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BindOtherCityCerInfo;

public class OtherQrCodePresenter extends BasePresenterImp<BaseQRRideCode> {

    /**
     * Keys are CityType value strings, compared against the orgId carried by events and calls.
     */
    private Map<String,ICityPresenter<BaseQRRideCode>> mPresenterMap = new HashMap<>();

    private InterconnectionQRCodePresenter mInterconnectionQRCodePresenter;

    @Override
    public void initPresenterData() {
        mInterconnectionQRCodePresenter = new InterconnectionQRCodePresenter();
        // Each child is attached to the same view and context before use, so its view calls reach
        // this presenter's screen.
        mInterconnectionQRCodePresenter.attachView(mView, mContext);
        ICityPresenter<BaseQRRideCode> hfPresenter = new HFQRCodePresenter();
        hfPresenter.attachView(mView, mContext);
        mPresenterMap.put(CityType.HFMTR.getValue(), hfPresenter);

        ICityPresenter<BaseQRRideCode> nbPresenter = new NBQRCodePresenter();
        nbPresenter.attachView(mView, mContext);
        mPresenterMap.put(CityType.NBMTR.getValue(), nbPresenter);

        // Opening another city's pay starts the certificate-info page, passing the event's city as
        // its orgId argument.
        createBusInstance(ItpsEvent.OpenOtherPayEvent.class, (event)->{
            Bundle bundle = new Bundle();
            bundle.putString("orgId",event.getMetroCity());
            BindOtherCityCerInfo bindCerInfo = new BindOtherCityCerInfo();
            bindCerInfo.setArguments(bundle);
            mView.start(bindCerInfo);
        });
        createBusInstance(CommonEvent.UserCerInfoCompleteEvent.class,(event)->openCardPay(event));
        // Sign results go straight to the city presenter for the event's orgId, which then
        // rebuilds its SDK instance for targetUserID.
        createBusInstance(ItpsEvent.CheckSignResultEvent.class, (event)-> mPresenterMap.get(event.getOrgId()).checkSignResult(event.getTargetUserID()));
    }

    private void openCardPay(CommonEvent.UserCerInfoCompleteEvent event){
        ICityPresenter<BaseQRRideCode> presenter = mPresenterMap.get(event.getOrgId());
        if(null != presenter){
            presenter.openCardPay(event);
        }
    }

    /**
     * The map is checked first, so an orgId equal to CityType.NBMTR's value reaches
     * NBQRCodePresenter.initQrCode. An id with no entry goes to the interconnection presenter.
     */
    public void initQrCode(String orgId, String targetUserID) {
        ICityPresenter<BaseQRRideCode> presenter = mPresenterMap.get(orgId);
        if (null != presenter) {
            presenter.initQrCode(orgId, targetUserID);
        } else {
            mInterconnectionQRCodePresenter.initQrCode(orgId, targetUserID);
        }
    }

    public void stopGetQrCode(String orgId){
        ICityPresenter<BaseQRRideCode> presenter = mPresenterMap.get(orgId);
        if (null != presenter) {
            presenter.stopGetQrCode();
        } else if(mInterconnectionQRCodePresenter != null){
            mInterconnectionQRCodePresenter.stopGetQrCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenterMap != null && mPresenterMap.size() > 0) {
            for (String metroCityTag : mPresenterMap.keySet()) {
                // Each city presenter is destroyed after a 1000 ms timer. It is taken from the map
                // before the timer starts, because mPresenterMap.clear() below runs first.
                final ICityPresenter<BaseQRRideCode> basePresenter = mPresenterMap.get(metroCityTag);
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribe(aLong -> {
                            if (basePresenter != null) basePresenter.onDestroy();
                        });
            }
            // Unlike the city presenters, the interconnection presenter is destroyed at once and
            // dropped, and this happens only when the map was non-empty.
            if(mInterconnectionQRCodePresenter != null) {
                mInterconnectionQRCodePresenter.onDestroy();
                mInterconnectionQRCodePresenter = null;
            }
            mPresenterMap.clear();
        }
    }


    public void open(String orgID,String orgName,String targetUserID) {
        ICityPresenter<BaseQRRideCode> presenter = mPresenterMap.get(orgID);
        if (null != presenter) {
            presenter.open(orgID, targetUserID);
        } else {
            mInterconnectionQRCodePresenter.open(orgID,orgName, targetUserID);
        }
    }

    /**
     * logout, init and getCityList always use the interconnection presenter. They need
     * initPresenterData to have run and onDestroy not yet to have cleared it.
     */
    public void logout(){
        mInterconnectionQRCodePresenter.logout();
    }

    public void init(final String mToken){
        mInterconnectionQRCodePresenter.init(mToken);
    }

    public Observable<RequestResultModel> getCityList(){
        return mInterconnectionQRCodePresenter.getOrdList();
    }
}
