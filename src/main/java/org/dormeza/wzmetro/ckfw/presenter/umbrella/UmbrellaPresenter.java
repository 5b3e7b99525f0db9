/*
 * Manages umbrella loan orders for the Umbrella view: it loads pages of the stored user's orders
 * and drives two dialogs, one to cancel a loan and one to return it at a chosen station.
 * initPresenterData has to run before showConfirmCancelDialog or showStaDialog, because it creates
 * both dialogs. The cancel dialog carries its order as its click model, while the station dialog
 * reads the order that showStaDialog last stored in a field. Both actions go through the
 * third-party HTTP helper and tell the view of success only on code 200; other codes and network
 * failures give no feedback.
 */
package org.dormeza.wzmetro.ckfw.presenter.umbrella;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.UmbrellaOrderModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LineAndStationLoopDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LoopViewDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.umbrella.Umbrella;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class UmbrellaPresenter extends BasePresenterImp<Umbrella> {
    private MessageDialog<UmbrellaOrderModel> mMessageDialog;
    /**
     * Station list dialog whose item list getStaData refills in place.
     */
    private LoopViewDialog<UmbrellaOrderModel> mStaDialog;
    private LineAndStationLoopDialog lineAndStationLoopDialog;
    /**
     * Order being returned. showStaDialog sets it and the station dialog's confirm reads it, so it
     * always holds the most recently passed order.
     */
    private UmbrellaOrderModel umbrellaOrderModel;

    @Override
    public void initPresenterData() {
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setMessage("是否取消借伞");
        // The model here is the order given to setClickModal in showConfirmCancelDialog. The
        // dialog is dismissed before the cancel request is sent.
        mMessageDialog.setOnConfirmClickListener(model -> {
            mMessageDialog.dismiss();
            cancel(model);
        });
        initStaDialog();
    }

    private void initStaDialog() {
        lineAndStationLoopDialog = new LineAndStationLoopDialog(mContext);
        lineAndStationLoopDialog.setCancelable(false);
        // Only the picked station is used, not the line. The loan id comes from the order stored
        // by showStaDialog.
        lineAndStationLoopDialog.setOnConfirmClick((lineModel, staModel) -> {
            giveBack(umbrellaOrderModel, staModel.getId());
            lineAndStationLoopDialog.dismiss();
        });
    }

    /**
     * Sends the loan id and station id. Only a code of 200 reaches the view, as success(), which
     * lets it react to the returned umbrella.
     */
    private void giveBack(UmbrellaOrderModel umbrellaOrderModel, String staId) {
        Net.getInstance().getThirdHttpHelper().giveBack(
                umbrellaOrderModel.getLendUmbId(), staId, new ResponseCallback<ResultModel<String>>() {
                    @Override
                    public void onResponse(ResultModel<String> response) {
                        if (response.getCode() == 200) {
                            mView.success();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Cancels the loan by its id alone. Like giveBack, it reports only code 200 to the view.
     */
    private void cancel(UmbrellaOrderModel umbrellaOrderModel) {
        Net.getInstance().getThirdHttpHelper().cancel(
                umbrellaOrderModel.getLendUmbId(), new ResponseCallback<ResultModel<String>>() {
                    @Override
                    public void onResponse(ResultModel<String> response) {
                        if (response.getCode() == 200) {
                            mView.success();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Pages are fixed at 10 orders, and the user id comes from preferences with "" as the default.
     * Page 1 replaces the view's list and later pages append to it, so page 2 adds orders 11–20
     * under the first ten.
     */
    public void initUmbrellaListData(int page) {
        Net.getInstance().getThirdHttpHelper().searchUmbrellaOrder(
                SharedPreferencesUtils.get(0, "userid",
                        ""), page, 10, new ResponseCallback<ResultModel<List<UmbrellaOrderModel>>>() {
                    @Override
                    public void onResponse(ResultModel<List<UmbrellaOrderModel>> response) {
                        List<UmbrellaOrderModel> data = response.getData();
                        if (response.getCode() == 200 && data != null) {
                            if (page == 1) {
                                mView.renderData(data);
                            } else {
                                mView.appendData(data);
                            }
                        } else {
                            mView.showUmbrellaEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    public void showConfirmCancelDialog(UmbrellaOrderModel umbrellaOrderModel) {
        mMessageDialog.setClickModal(umbrellaOrderModel);
        mMessageDialog.show();
    }

    public void showStaDialog(UmbrellaOrderModel umbrellaOrderModel) {
        this.umbrellaOrderModel = umbrellaOrderModel;
        lineAndStationLoopDialog.show();
    }

    /**
     * Fetches a line's stations and rebuilds the dialog's list. When the dialog already has a
     * list, that same instance is reused; otherwise a new one is made. Each station is copied to a
     * new StaModel holding only name and id on an io thread, then added on the main thread. The
     * dialog gets the list once the stream completes.
     */
    private void getStaData(String lineNo) {
        Net.getInstance().getInnerHttpHelper().getStaData(lineNo, new ResponseCallback<ResultModel<List<StaModel>>>() {
            @Override
            public void onResponse(ResultModel<List<StaModel>> response) {
                List finalItems = mStaDialog.getItems();
                if (finalItems == null) {
                    finalItems = new ArrayList<>();
                }
                if (response.getCode() == 200 &&
                        response.getData() != null) {
                    // The anonymous observer needs an effectively final copy of the list
                    // reference.
                    List finalItems1 = finalItems;
                    Observable.fromIterable(response.getData())
                            .subscribeOn(Schedulers.io())
                            .map(model -> new StaModel(model.getName(), model.getId()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<StaModel>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Clearing at subscription drops the previous line's stations
                                    // before the new ones arrive, so repeated calls don't pile
                                    // entries onto the reused list.
                                    finalItems1.clear();
                                }

                                @Override
                                public void onNext(StaModel lineModel) {
                                    finalItems1.add(lineModel);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    mStaDialog.setItemList(finalItems1);
                                }
                            });
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
