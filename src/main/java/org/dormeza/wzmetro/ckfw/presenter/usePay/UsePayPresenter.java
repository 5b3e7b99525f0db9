/*
 * Turns a card's bound payment items into the ordered list of payment options that the UsePay view
 * renders one at a time. parseCardItem adds closed placeholder entries for channels 24 and 25 when
 * they are not bound, always adds one channel 26 entry, and copies each bound item into an open
 * PayModel. It then sorts by sort value and passes each entry to renderPayView on the main thread.
 * Bound channel 26 items are not listed on their own: they go to renderDecpData and may mark the
 * single channel 26 entry as open.
 */
package org.dormeza.wzmetro.ckfw.presenter.usePay;

import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.bean.itps.CardDetailModel;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.UsePay;

public class UsePayPresenter extends BasePresenterImp<UsePay> {
    @Override
    public void initPresenterData() {

    }

    public void parseCardItem(CardDetailModel data) {
        // observeOn(mainThread) comes before map, so building the list and calling renderDecpData
        // both run on the main thread rather than on io.
        Observable.just(new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> {
                    List<CardDetailModel.ItemsBean> items = data.getItems();
                    boolean hasChannel24Pay = false;
                    boolean hasChannel25Pay = false;
                    // These flags record which of channels 24 and 25 are already bound, so a
                    // placeholder is added only for a channel that is missing.
                    for (CardDetailModel.ItemsBean item : items) {
                        if (item.getChannelPay() == 24) {
                            hasChannel24Pay = true;
                        } else if (item.getChannelPay() == 25) {
                            hasChannel25Pay = true;
                        }
                    }

                    List<PayModel> list = new ArrayList<>();
                    // Placeholders are closed (false) and get sorts 2 and 1. Inserting them at
                    // index 0 doesn't decide their place, because the list is sorted afterwards.
                    if (!hasChannel24Pay) {
                        list.add(0, new PayModel(24, false, "腾讯微信委托代付", 2));
                    }
                    if (!hasChannel25Pay) {
                        list.add(0, new PayModel(25, false, "支付宝代付", 1));
                    }

                    // The channel 26 entry is always listed, with sort 3. It is kept in payModel
                    // so that a bound channel 26 item can switch it to open further down.
                    PayModel payModel = new PayModel(26, false, "数字人民币", 3);
                    list.add(0, payModel);
                    for (CardDetailModel.ItemsBean itemsBean : items) {
                        PayModel model = new PayModel();
                        model.setMaster(itemsBean.isIsMaster());
                        model.setOpen(true);
                        model.setChannelPay(itemsBean.getChannelPay());
                        model.setEndCardCode(itemsBean.getEndCardCode());
                        model.setBankName(itemsBean.getBankName());
                        model.setGuidBind(itemsBean.getGuidBind());
                        model.setBankCode(itemsBean.getBankCode());
                        // A channel 26 item that has a non-empty digital list opens the shared
                        // entry, for example one with two digital entries. The item is rendered
                        // separately and never added to the list.
                        if (itemsBean.getChannelPay() == 26) {
                            if (itemsBean.getDigitalList() != null && itemsBean.getDigitalList().size() > 0) {
                                payModel.setOpen(true);
                            }
                            mView.renderDecpData(itemsBean);
                        } else {
                            // Sorts follow the placeholders: 25 gets 1, 24 gets 2, and 23 gets 4,
                            // after the digital entry's 3. Any other channel keeps whatever sort
                            // PayModel() sets.
                            if (itemsBean.getChannelPay() == 23) {
                                model.setSort(4);
                            }
                            if (itemsBean.getChannelPay() == 25) {
                                model.setSort(1);
                            }
                            if (itemsBean.getChannelPay() == 24) {
                                model.setSort(2);
                            }
                            list.add(model);
                        }

                    }
                    // Ascending by sort. With nothing bound the order is Alipay (1), WeChat (2),
                    // digital (3); binding channel 23 adds its card at 4, after those three.
                    Collections.sort(list, (o1, o2) -> o1.getSort() - o2.getSort());

                    return list;
                })
                .flatMap(payModels -> Observable.fromIterable(payModels))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayModel>() {
                    @Override
                    public void accept(PayModel payModel) throws Exception {
                        mView.renderPayView(payModel);
                    }
                });
    }
}
