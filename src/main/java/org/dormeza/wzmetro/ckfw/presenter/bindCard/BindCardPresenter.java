/*
 * Runs the card-binding screen: it fills a picker dialog with certificate types, sends the user's
 * choice to the view, loads the user's stored certificate info and starts one of several binding
 * flows chosen by payType. initPresenterData must run first, because it creates the dialog and
 * mList, which showCertifyTypeSelectDialog, confirm and getUserCerInfo use. Binding requests go
 * through RxJava: network work runs on io threads and view calls run on the main thread. A
 * response code of 4520 posts a token-update event on RxBus and stops that chain.
 */
package org.dormeza.wzmetro.ckfw.presenter.bindCard;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.CertifyTypeModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CertifyType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LoopViewDialog;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BindCard;
import org.dormeza.wzmetro.ckfw.utils.Base64;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.dormeza.wzmetro.ckfw.utils.WeChatUtils;

public class BindCardPresenter extends BasePresenterImp<BindCard> implements LoopViewDialog.OnConfirmClick {

    /**
     * Null until initPresenterData creates it.
     */
    private LoopViewDialog mLoopViewDialog;
    /**
     * Holds one model per CertifyType, in enum declaration order, so index 0 is the first
     * constant; getUserCerInfo uses it as the default selection.
     */
    private List<CertifyTypeModel> mList;
    /**
     * Bound to the main looper, so the delayed dialog in registerCard runs on the UI thread.
     */
    private Handler mHandler;

    public BindCardPresenter() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initPresenterData() {
        mLoopViewDialog = new LoopViewDialog(mContext);
        mList = new ArrayList<>();
        for (CertifyType type : CertifyType.values()) {
            mList.add(new CertifyTypeModel(type.getType(), type.getMsg()));
        }
        mLoopViewDialog.setItemList(mList);
        // The presenter is the confirm listener, so a pick in the dialog arrives in confirm below.
        mLoopViewDialog.setOnConfirmClick(this);
    }

    public void showCertifyTypeSelectDialog() {
        mLoopViewDialog.show();
    }

    @Override
    public void confirm(LoopBean loopBean) {
        // The cast relies on the dialog returning one of the items set in initPresenterData, all
        // of which are CertifyTypeModel.
        mView.setCertifyText((CertifyTypeModel) loopBean);
        mLoopViewDialog.dismiss();
    }

    /**
     * 注册网乘卡
     */
    public void registerCard(String bankNumberText, String nameText, String phoneText, String type, String certifyNumberText, int payType) {
        // 23 is the bank-card flow, which checks canBind before binding. 24, 25 and 26 bind with
        // no bank number and open a signing page. Any other value sends no request and shows
        // nothing.
        switch (payType) {
            case 23: {
                // The token is read from preferences on each call, with "" when none is stored.
                Net.getInstance().getItpsHttpHelper().canBind(SharedPreferencesUtils.get(0, "user_itps_token", ""), bankNumberText)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(model -> {
                            // Only code 200 with canBind true lets the chain go on. 200 with
                            // canBind false shows a toast, and 4520 posts the token event. Any
                            // other code is dropped with no message.
                            if (model.getCode() == 200) {
                                if (model.getData().isCanBind()) {
                                    return true;
                                } else {
                                    // 不可以绑定
                                    showToast("该卡暂时不能绑定");
                                }
                            } else if (model.getCode() == 4520) {
                                PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                                event.setClazz(ItpsEvent.ReSubmitCardDetailEvent.class);
                                RxBus.get().post(event);
                            }
                            return false;
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(model -> Net.getInstance().getItpsHttpHelper().bindCard(SharedPreferencesUtils.get(0, "user_itps_token", ""), bankNumberText, nameText, phoneText, type, certifyNumberText, "23"))
                        .subscribeOn(Schedulers.io())
                        .filter(model -> {
                            // The bind response gets the same 4520 handling. Every other code,
                            // including non-200, reaches bindBankData.
                            if (model.getCode() == 4520) {
                                PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                                event.setClazz(ItpsEvent.ReSubmitCardDetailEvent.class);
                                RxBus.get().post(event);
                            }
                            return model.getCode() != 4520;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            ((BindCard) mView).bindBankData(model.getData());
                        }, e -> {
                            // Catches errors from either request in this chain.
                            showToast("绑卡失败，请稍后重试");

                        });
                break;
            }
            case 24:
            case 25:
            case 26:
                // The bank number is sent empty, and payType is sent as a string, for example 25
                // becomes "25".
                Net.getInstance().getItpsHttpHelper().bindCard(SharedPreferencesUtils.get(0, "user_itps_token", ""), "", nameText, phoneText, type, certifyNumberText, "" + payType)
                        .subscribeOn(Schedulers.io())
                        .filter(model -> {
                            if (model.getCode() == 4520) {
                                PersonCenterEvent.ItpsTokenUpdateEvent event = new PersonCenterEvent.ItpsTokenUpdateEvent();
                                event.setClazz(ItpsEvent.ReSubmitCardDetailEvent.class);
                                RxBus.get().post(event);
                            }
                            return model.getCode() != 4520;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            // Non-200 responses other than 4520 end here with no toast and no
                            // dialog.
                            if (model.getCode() == 200) {
                                if (payType == 24) {
                                    // The returned data is URL-decoded, then appended as the query
                                    // string of the WeChat entrust URL.
                                    WeChatUtils.getInstance().gWXWebView("https://api.mch.weixin.qq.com/papay/entrustweb?" + URLDecoder.decode(model.getData(), "utf-8"));
                                } else if (payType == 25) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    // Unlike the WeChat case, the data is URL-encoded here because
                                    // it fills a single sign_params value in the Alipay scheme
                                    // URI.
                                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + URLEncoder.encode(model.getData(), "UTF-8"));
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                } else if (payType == 26) {
                                    // The data is passed on as a schema target inside an RxBus
                                    // event.
                                    RxBus.get().post(new CommonEvent.GotoSchemaPage(model.getData()));
                                } else {
                                    showToast("没有找到对应的支付方式");
                                }
                                // 3s后展示弹窗
                                mHandler.postDelayed(() -> {
                                    ((BindCard) mView).showBindMessageDialog();
                                }, 3000);
                            }
                        }, e -> {
                            showToast("绑卡失败，请稍后重试");

                        });
                break;
        }
    }

    /**
     * Fetches certificate info whose data is Base64-encoded JSON. Non-200 codes, null data and
     * network failures all leave the view unchanged.
     */
    public void getUserCerInfo() {
        Net.getInstance().getUserHttpHelper().getCertifyInfo(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> model) {
                String data = model.getData();
                if (model.getCode() == 200) {
                    if (data != null) {
                        String decodeString = Base64.decode(data, "utf-8");
                        Gson gson = new Gson();
                        // Gson returns null for an empty decoded string, which is why the model is
                        // null-checked below.
                        UserCertifyInfoModel certifyInfoModel = gson.fromJson(decodeString, UserCertifyInfoModel.class);
                        ((BindCard) mView).renderUserCertifyInfo(certifyInfoModel);
                        // With a certificate number present, the first CertifyType is preselected,
                        // so mList must already be filled by initPresenterData.
                        if (certifyInfoModel != null && !TextUtils.isEmpty(certifyInfoModel.getCardNo())) {
                            // 证件号不为空，默认选择第一个证件类型
                            ((BindCard) mView).setCertifyText(mList.get(0));
                        }
                    }
                }
            }

            // Failures are ignored, so the screen keeps whatever it already shows.
            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
