/*
 * Shows the user's bound transit payment cards and lets them add a card, open one, or sign up a
 * new payment channel. Setup posts GetCardDetailEvent, and the CardDetailRefreshEvent that comes
 * back is handed to the presenter's parseCardItem. renderPayView fills the card list and
 * renderDecpData fills the payment-method dialog. Picking a method calls onOpen: channel codes 24
 * to 26 fetch signing data from the server and hand off to an external page, and any other code
 * opens BindCard. After a hand-off a "signed yet?" prompt appears, and any of its buttons hides it
 * and re-requests card details and user info.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.common.bus.RxBus;
import com.android.common.utils.ToastUtil;
import com.android.mvp.adapter.BaseAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.adapter.CardAdapter;
import org.dormeza.wzmetro.ckfw.adapter.CardDecpAdapter;
import org.dormeza.wzmetro.ckfw.adapter.DecpAdapter;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.CardDetailModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentUsePayBinding;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.presenter.usePay.UsePayPresenter;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.BottomListDialog;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.dormeza.wzmetro.ckfw.utils.WeChatUtils;

/**
 * 地铁卡
 */
public class UsePay extends BaseRedDefaultToolbarFragment<UsePayPresenter, FragmentUsePayBinding> implements CardAdapter.OnItemCheckClick, CardDecpAdapter.OnItemDecpClick {
    /**
     * Shared with the card adapter at creation; cleanData() empties this shared list and refreshes
     * the adapter.
     */
    private List<PayModel> data;
    /**
     * True while a card-detail refresh is being parsed; further refresh events are dropped until
     * renderPayView clears it.
     */
    private boolean isRender;
    private CardAdapter mCardAdapter;
    /**
     * Payment-method chooser; its rows come from decpAdapter and picks arrive in onOpen or
     * bindMaster.
     */
    private BottomListDialog bottomListDialog;
    private MessageDialog<Object> mCertifyMessageDialog;
    private DecpAdapter decpAdapter;
    /**
     * Bound to the main looper so the delayed sign-up prompt is posted on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.use_pay);
        mTitle.setTextSize(18.0f);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        //请求数据
        RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
        binding.card.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.card.setAdapter(mCardAdapter = new CardAdapter(data = new ArrayList<>()));
        binding.card.addItemDecoration(new BaseAdapter.BottomLineItemDecoration(mActivity.getResources().getDrawable(R.drawable.shape_app_bg)));
        mCardAdapter.setOnItemCheckClick(this);

        // Text of the inline prompt shown after a signing hand-off, asking whether signing
        // succeeded.
        mDialogMessage.setText("是否已签约成功");
        bottomListDialog = new BottomListDialog(mActivity);
        decpAdapter = new DecpAdapter(new ArrayList<>(),this);
        bottomListDialog.setListAdapter(decpAdapter);
        bottomListDialog.setTitleWrapperShow();
        bottomListDialog.setTitleText("选择支付方式");
        // Non-cancelable identity-check dialog; confirming posts GoIdentifyPage(false) and then
        // closes the dialog.
        mCertifyMessageDialog = new MessageDialog<>(mActivity);
        mCertifyMessageDialog.setCancelable(false);
        mCertifyMessageDialog.setMessage("还未实名认证");
        mCertifyMessageDialog.setConfirmText("去认证");
        mCertifyMessageDialog.setOnConfirmClickListener(view1 -> {
            PersonCenterEvent.GoIdentifyPage event = new PersonCenterEvent.GoIdentifyPage(false);
            RxBus.get().post(event);
            mCertifyMessageDialog.dismiss();
        });
        // Each refresh clears the list before parsing; the isRender guard stops a second event
        // from clearing rows while the first is still being filled in.
        mPresenter.createBusInstance(ItpsEvent.CardDetailRefreshEvent.class,event -> {
            if(isRender){
                return;
            }
            isRender = true;
            mCardAdapter.clearData();
            mCardAdapter.notifyDataSetChanged();
            mPresenter.parseCardItem(event.getData());
        });
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });

        // The dialog's two buttons and the two inline buttons all run the same handler, so any
        // answer hides the prompt and reloads.
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemClick();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemClick();
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemClick();
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogItemClick();
            }
        });
    }

    @Override
    public void leftClick() {
        super.leftClick();
        // Going back also asks for fresh user info.
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * item 渲染一条数据
     * */
    public void renderPayView(PayModel data){
        // Adds one card row and reopens the refresh guard so the next CardDetailRefreshEvent is
        // processed.
        mCardAdapter.updateData(data);
        isRender = false;
    }

    @Override
    public void onOpen(PayModel model) {

        // The chooser is closed first whatever the channel code turns out to be.
        bottomListDialog.dismiss();
        int code = model.getChannelPay();
        switch (code){
            case 24:
            case 25:
            case 26:
                // Requests signing data with the stored token and the channel code as a string;
                // the other fields are left empty.
                Net.getInstance().getItpsHttpHelper()
                    .bindCard(
                        SharedPreferencesUtils.get(0,"user_itps_token",""),"","","",
                        "","",code + "")
                    .subscribeOn(Schedulers.io())
                    .filter(res -> {
                        // Code 4520 posts a token-update event carrying ReSubmitCardDetailEvent
                        // and is filtered out, so the subscriber never sees it.
                        if(res.getCode() == 4520){
                            PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                            event.setClazz(ItpsEvent.ReSubmitCardDetailEvent.class);
                            RxBus.get().post(event);
                        }
                        return res.getCode() != 4520;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                        // Only code 200 acts and any other code ends silently; an exception from
                        // the URL decode or encode step goes to the error handler and shows the
                        // failure toast.
                        if(res.getCode() == 200){
                            if(code == 24){
                                // Code 24 URL-decodes the returned data and appends it as the
                                // query of a fixed web address opened through WeChatUtils.
                                WeChatUtils.getInstance().gWXWebView("https://api.mch.weixin.qq.com/papay/entrustweb?"
                                    + URLDecoder.decode(res.getData(),"utf-8"));
                            }else if(code == 25){
                                // Code 25 URL-encodes the data into the sign_params parameter of
                                // an app schema link, posted as GotoSchemaPage.
                                String appUrl = "alipays://platformapi/startapp?appId=60000157&appClearTop=false"
                                    + "&startMultApp=YES&sign_params=" + URLEncoder.encode(res.getData(),"UTF-8");
                                RxBus.get().post(new CommonEvent.GotoSchemaPage(appUrl));
                            }else if(code == 26){
                                // Code 26 opens the returned data as a schema page and returns
                                // before the prompt is scheduled.
                                RxBus.get().post(new CommonEvent.GotoSchemaPage(res.getData()));
                                return;
                            }else{
                                ToastUtil.showToast("没有找到对应的支付方式");
                                return;
                            }
                            // Only codes 24 and 25 reach this point; the signed-yet prompt appears
                            // 3 seconds later.
                            mHandler.postDelayed(() -> {
                                showBindMessageDialog();
                            },3000);
                        }
                    },e -> {
                        ToastUtil.showToast("绑定失败，请稍后重试");
                    });
                break;
            default:
                // Any other channel opens BindCard with the code as result_page; setting the
                // arguments before filling the Bundle still works because the fragment keeps that
                // same Bundle.
                BindCard bindCard = new BindCard();
                Bundle rideEvent1 = new Bundle();
                bindCard.setArguments(rideEvent1);
                rideEvent1.putInt("result_page",code);
                start(bindCard);
                break;
        }
    }

    private void showBindMessageDialog(){
        // Re-posts to the main thread and does nothing if mMessageDialog is null.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if(mMessageDialog == null){
                return;
            }
            mMessageDialog.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void bindMaster(PayModel data) {
        bottomListDialog.dismiss();
        PayCardDetail payCardDetail = new PayCardDetail();
        Bundle rideEvent = new Bundle();
        payCardDetail.setArguments(rideEvent);
        rideEvent.putSerializable("result_detail",data);
        start(payCardDetail);
    }

    @Override
    public void onMore(PayModel data) {
       // Opens the payment-method chooser; the passed card is not used.
       bottomListDialog.show();
    }


    /**
     * The add button opens BindCard with result_page fixed at 23, the same route onOpen uses for
     * codes outside 24 to 26.
     */
    public void onAdd(){
        BindCard bindCard = new BindCard();
        Bundle rideEvent1 = new Bundle();
        bindCard.setArguments(rideEvent1);
        rideEvent1.putInt("result_page",23);
        start(bindCard);
    }

    public void cleanData(){
        if(data != null){
            data.clear();
            mCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 支付方式列表
     * */
    public void renderDecpData(CardDetailModel.ItemsBean res){
        // A null result keeps the current list; otherwise the list is replaced with the new items.
        if(res == null){
            return;
        }
        decpAdapter.clearData();
        decpAdapter.updateData(res);
    }

    public void dialogItemClick(){
        // Hides the prompt, then reloads card details and user info so a newly signed card
        // appears.
        mMessageDialog.setVisibility(View.GONE);
        RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
    }
}
