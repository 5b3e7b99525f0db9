/*
 * Shows which payment channels a rider can use for the ride QR code of one org and lets them open
 * or sign up for a channel. The org and user come from the "orgId" and "userId" arguments. An org
 * id containing the HFMTR or NBMTR city value gets a handler for pay status change events and
 * posts a sign-check request; any other org posts a pay list update request and gets a handler for
 * list data events that records the target org id. Each incoming event refills the shared adapter.
 * Tapping open on a row posts an open event for the two named cities or a sign-up event otherwise,
 * at most once per two seconds.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.common.bus.RxBus;
import com.android.mvp.adapter.BaseAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.InterconnectionCardAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionPayModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentUsePayBinding;
import org.dormeza.wzmetro.ckfw.presenter.usePay.InterconnectionUsePayPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;

public class InterconnectionUsePay extends BaseRedDefaultToolbarFragment<InterconnectionUsePayPresenter, FragmentUsePayBinding> implements InterconnectionCardAdapter.OnItemCheckClick {

    /**
     * Shared by both event handlers, which clear and refill it; it reports row taps back through
     * this fragment.
     */
    InterconnectionCardAdapter mInterconnectionCardAdapter;
    private String mOrgId;
    /**
     * Set only by list data events in the interconnection branch and passed to the sign-up event
     * in onOpen, so it stays null until a list arrives.
     */
    private String mTargetOrgID;
    private String mUserId;

    @Override
    protected void afterInitView(View view) {

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.use_pay);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        binding.add.setVisibility(View.GONE);

        binding.card.setLayoutManager(new LinearLayoutManager(mActivity));
        mInterconnectionCardAdapter = new InterconnectionCardAdapter(new ArrayList<>());
        binding.card.setAdapter(mInterconnectionCardAdapter);
        binding.card.addItemDecoration(new BaseAdapter.BottomLineItemDecoration(mActivity.getResources().getDrawable(R.drawable.shape_app_bg)));

        mInterconnectionCardAdapter.setOnItemCheckClick(this);

        // Without arguments no handler is registered and no request is posted, so the list stays
        // empty.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The default keeps the contains checks below from seeing null when the key is missing.
        mOrgId = bundle.getString("orgId", "");
        mUserId = bundle.getString("userId", "");

        // A substring match, so any org id that contains either city value takes this branch.
        if (mOrgId.contains(CityType.HFMTR.getValue()) || mOrgId.contains(CityType.NBMTR.getValue())) {

            mPresenter.createBusInstance(ItpsEvent.PayStatusChangeEvent.class, event -> {
                // Each status event becomes a one-item Observable delivered on the main thread,
                // where the adapter is changed.
                Observable.just(event.getStatus()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Clearing before the item arrives means the list only ever shows one row,
                        // for the channel of the latest event.
                        mInterconnectionCardAdapter.clearData();
                    }

                    @Override
                    public void onNext(String s) {
                        InterconnectionPayModel.PayListBean payListBean = new InterconnectionPayModel.PayListBean();
                        payListBean.setPayChannel(event.getChannel());
                        // Only the exact string "1" counts as bound: "1" gives 1, while "0", null
                        // or any other value gives 0.
                        payListBean.setIsBind("1".equals(s) ? 1 : 0);
                        mInterconnectionCardAdapter.updateData(payListBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            });

            // Posted after the handler is registered, so the status reply has somewhere to go.
            RxBus.get().post(new ItpsEvent.CheckSignResultEvent(mOrgId, mUserId));

        } else {

            RxBus.get().post(new ItpsEvent.InterconnectionPayListUpdateEvent(mOrgId, mUserId));

            mPresenter.createBusInstance(ItpsEvent.InterconnectionPayListDataEvent.class, event -> {

                InterconnectionPayModel interconnectionPayModel = event.getInterconnectionPayModel();

                // Kept so onOpen can send it with the sign-up event for the tapped row.
                mTargetOrgID = interconnectionPayModel.getTargetOrgID();

                // Each data event replaces the whole list: it is cleared in onSubscribe, then
                // every pay entry is added in order.
                Observable.fromIterable(interconnectionPayModel.getPayList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InterconnectionPayModel.PayListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mInterconnectionCardAdapter.clearData();
                    }

                    @Override
                    public void onNext(InterconnectionPayModel.PayListBean payListBean) {
                        mInterconnectionCardAdapter.updateData(payListBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            });
        }
    }

    @Override
    public void leftClick() {
        hideInput();
        // Back goes straight to the Start screen, not just one step back.
        popTo(Start.class);
    }

    @Override
    public boolean onSupportBackPressed() {
        // Returning true consumes the back press so only leftClick's navigation runs.
        leftClick();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void bindMaster(InterconnectionPayModel.PayListBean payListBean) {
    }

    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always passes.
     */
    private long current;

    @Override
    public void onOpen(InterconnectionPayModel.PayListBean payListBean) {
        long t = System.currentTimeMillis();
        // Example: a tap at 10000 ms is accepted; one at 11500 ms is 1500 ms later and is rejected
        // without moving current; one at 12100 ms is accepted.
        if (t - current < 2000) {
            mPresenter.showToast("正在执行, 请稍后");
            return;
        }
        current = t;
        mPresenter.showToast("请稍后");
        // Both cities post the same event and ignore the tapped row; only the sign-up branch reads
        // the row's channel, pay info id and type.
        if (mOrgId.contains(CityType.HFMTR.getValue())) {
            RxBus.get().post(new ItpsEvent.OpenOtherPayEvent(mOrgId, mUserId));
        } else if (mOrgId.contains(CityType.NBMTR.getValue())) {
            RxBus.get().post(new ItpsEvent.OpenOtherPayEvent(mOrgId, mUserId));
        } else {
            //互联互通
            RxBus.get().post(new ItpsEvent.InterconnectionPaySignUpEvent(mUserId, mTargetOrgID, payListBean.getPayChannel(), payListBean.getPayInfoID(), payListBean.getPayType()));
        }
    }
}
