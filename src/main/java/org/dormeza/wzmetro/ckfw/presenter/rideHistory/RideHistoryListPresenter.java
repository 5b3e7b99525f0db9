/*
 * Builds the city tabs of the ride-history screen from two sources and re-renders the whole list
 * whenever either source adds to it. initTabData renders the current list at once. It then adds an
 * HFMTR tab asynchronously when the user's third-party info lists that city, and asks over RxBus
 * for interconnection cities. That reply is parsed off the main thread and adds one tab per org
 * with status 1. Both sources append to the same list, so the tab order follows which reply
 * arrives first.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideHistory;

import com.android.common.bus.RxBus;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.DydApiModel;
import org.dormeza.wzmetro.ckfw.bean.RideHistoryListTypeModel;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;

public class RideHistoryListPresenter extends BasePresenterImp<RideHistoryList> {

    /**
     * Shared tab list handed to renderTabData; both sources only append to it, and always on the
     * main thread.
     */
    private final List<RideHistoryListTypeModel> data = new ArrayList<>();

    @Override
    public void initPresenterData() {

    }

    public void initTabData() {
        Net.getInstance().
                getUserHttpHelper().
                getUserThirdInfo()
                .subscribeOn(Schedulers.io())
                .filter(listResultModel -> listResultModel.getCode().intValue() == 200)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResultModel -> {
                    // Only the first entry whose city equals HFMTR's value adds a tab, with that
                    // entry's metroUid, and the loop stops there. Non-200 responses are dropped by
                    // the filter, and errors are ignored.
                    for (DydApiModel item : listResultModel.getData()) {
                        if (CityType.HFMTR.getValue().equals(item.getCity())) {
                            data.add(new RideHistoryListTypeModel(CityType.HFMTR.getValue(), CityType.HFMTR.getName(), item.getMetroUid()));
                            parseTabData();
                            break;
                        }
                    }
                }, throwable -> {

                });

        // The subscription is set up before the request event is posted, so it is in place for the
        // reply.
        createBusInstance(ItpsEvent.UpdateInterconnectionCityDataEvent.class, event -> {
            parseInterconnection(event.getData());
        });

        RxBus.get().post(new ItpsEvent.GetInterconnectionCityListEvent());

        // Renders the tabs held so far right away; the asynchronous sources call parseTabData
        // again once they have added their entries.
        parseTabData();
    }

    /**
     * Gson parses the org list on the io scheduler, and each org is then delivered on the main
     * thread. Tabs are rendered once, in onComplete, after all orgs have been handled.
     */
    private void parseInterconnection(String data) {
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(s -> new Gson().fromJson(s, InterconnectionInfoModel.class).getOrgList())
                .flatMap(Observable::fromIterable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InterconnectionInfoModel.OrgListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InterconnectionInfoModel.OrgListBean orgListBean) {
                        // Only orgs with status 1 become tabs, built from the org id, the org name
                        // and the target user id.
                        if (orgListBean.getStatus() == 1) {
                            RideHistoryListPresenter.this.data.add(new RideHistoryListTypeModel(orgListBean.getOrgID(), orgListBean.getOrgName(), orgListBean.getTargetUserID()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        parseTabData();
                    }
                });

    }

    private void parseTabData() {
        mView.renderTabData(data);
    }
}
