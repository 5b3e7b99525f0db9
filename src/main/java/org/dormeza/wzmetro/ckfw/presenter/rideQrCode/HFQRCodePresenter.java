/*
 * Drives the Hefei metro ride-code flow for a BaseQRRideCode view: opening a card and signing a
 * payment agreement, checking the signing result, rendering the QR code and opening the payment
 * page. openCardPay stores the metro ID from the open-card reply in mMetroId, launches the signing
 * URI and then shows the confirm dialog built in initPresenterData. That dialog's buttons call
 * checkSignResult with the stored ID. Sign results go to the view and are also posted over RxBus
 * as PayStatusChangeEvent. initPresenterData must run before openCardPay, because the dialog is
 * created there.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.hykj.hfdt.code.HFMetroQRUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BaseQRRideCode;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.InterconnectionUsePay;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 合肥地铁乘车码相关逻辑
 */
public class HFQRCodePresenter extends BasePresenterImp<BaseQRRideCode> implements ICityPresenter<BaseQRRideCode> {

    /**
     * Metro ID from the open-card reply. It stays null until openCardPay gets a 200, and while it
     * is null checkSignResult reports unsigned without making a request.
     */
    private String mMetroId;

    //绑定支付方式 判断是否绑定成功
    private MessageDialog<Object> mMessageDialog;


    /**
     * Bound to the main looper, so the delayed dialog show runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initPresenterData() {
        // Not cancelable, so the user has to press one of the two buttons, and each of them
        // triggers a sign check.
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setMessage("是否已经签约成功");
        mMessageDialog.setOnConfirmClickListener(o -> {
            HFQRCodePresenter.this.checkSignResult(mMetroId);
            mMessageDialog.dismiss();
        });
        // Cancel runs the same check as confirm, so either answer queries the sign status.
        mMessageDialog.setOnCancelClickListener(() -> HFQRCodePresenter.this.checkSignResult(mMetroId));
    }

    @Override
    public void openCardPay(final CommonEvent.UserCerInfoCompleteEvent userCerInfoCompleteEvent) {
        // The user ID is read from shared preferences and defaults to an empty string. A non-200
        // open-card reply is filtered out, so the chain completes with nothing shown.
        Net.getInstance().getItpsHttpHelper()
                .openHFCard(
                        SharedPreferencesUtils.get(0, "userid", ""),
                        userCerInfoCompleteEvent.getName(),
                        userCerInfoCompleteEvent.getPhone(),
                        userCerInfoCompleteEvent.getCer_no()
                )
                .subscribeOn(Schedulers.io())
                .filter(stringResultModel -> stringResultModel.getCode() == 200)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(stringResultModel -> {
                    // The ID is saved before the agreement call so that the later dialog check can
                    // use it.
                    mMetroId = stringResultModel.getData();
                    return Net.getInstance().getItpsHttpHelper()
                            .agreementHF(stringResultModel.getData(), userCerInfoCompleteEvent.getName(), userCerInfoCompleteEvent.getCer_no());
                })
                .observeOn(Schedulers.io())
                .filter(stringResultModel -> {
                    // A failed agreement call shows the server message and ends the chain.
                    if (stringResultModel.getCode() != 200) {
                        showToast(stringResultModel.getMsg());
                    }
                    return stringResultModel.getCode() == 200;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultModel -> {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);// 这是动作：查看某东西。
                    // The agreement reply's data is treated as a URI and handed to whichever app
                    // handles ACTION_VIEW.
                    intent.setData(Uri.parse(resultModel.getData()));// 把要打开的网址放进去。
                    mContext.startActivity(intent);// 把上面做好的意图交给 安卓，让安卓帮我启动上面的意图。
                    // Shows the dialog 3000 ms after the launch, so it is waiting when the user
                    // returns.
                    mHandler.postDelayed(() -> mMessageDialog.show(), 3000);
                }, throwable -> {
                    // A failed request ends the chain here, like onFailure elsewhere in this class.
                });
    }


    @Override
    public void checkSignResult(String targetUserID) {
        //targetUserID为空时按未签约通知支付状态变化
        if (TextUtils.isEmpty(targetUserID)) {
            // Posts status 0 for the ALIPAY channel without querying the server.
            RxBus.get().post(new ItpsEvent.PayStatusChangeEvent(CityType.HFMTR.getValue(), "0", "ALIPAY"));
            return;
        }
        Net.getInstance().getItpsHttpHelper().queryAgreementStatus(targetUserID, new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                if (response.getCode() == 200 && response.getData() != null) {
                    // Data values: 0 means unsigned, 1 signed, 2 unsigning. Any other value skips
                    // the switch but is still posted below.
                    switch (response.getData()) {
                        case "0"://未签约
                            mView.doShowUnBindView(R.string.go_bind_pay_mode, true, QRCodeEnums.NEED_BIND_PAY);
                            showToast("未签约");
                            break;
                        case "1"://签约成功
                            // When signed, the view switches to ALIPAY, UpdateQrCodeEvent asks
                            // listeners to refresh the ride code, and PageCloseEvent closes the
                            // page.
                            mView.checkPayMode("ALIPAY");

                            //刷新乘车码并关闭当前页面
                            RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                            RxBus.get().post(new CommonEvent.PageCloseEvent());
                            break;
                        case "2"://正在解约
                            mView.doShowUnBindView(R.string.unbinding, true, false, true);
                            showToast("解约中");
                            break;
                    }
                    RxBus.get().post(new ItpsEvent.PayStatusChangeEvent(CityType.HFMTR.getValue(), response.getData(), "ALIPAY"));

                } else if (response.getCode() == 5002) {
                    // Code 5002 is handled like unsigned. Other codes and network failures leave
                    // the view and the status unchanged.
                    mView.doShowUnBindView(R.string.go_bind_pay_mode, true, QRCodeEnums.NEED_BIND_PAY);
                    RxBus.get().post(new ItpsEvent.PayStatusChangeEvent(CityType.HFMTR.getValue(), "0", "ALIPAY"));
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void initQrCode(String cityOrgId, String targetUserID) {
        Net.getInstance().getItpsHttpHelper().getHFCode(targetUserID, new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                if (response.getCode() == 200) {
                    // The response data is encoded into a 300x300 bitmap. A non-200 reply leaves
                    // the current code in place.
                    Bitmap qrCode = HFMetroQRUtils.createQRImage(response.getData(), 300, 300);
                    mView.renderQrCodeFromBitmap(qrCode);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void stopGetQrCode() {

    }

    @Override
    public void open(String orgID, String targetUserID) {
        // Passes orgID and targetUserID to the payment fragment under the keys orgId and userId.
        InterconnectionUsePay openHF = new InterconnectionUsePay();
        Bundle openHFBundle = new Bundle();
        openHF.setArguments(openHFBundle);
        openHFBundle.putString("orgId", orgID);
        openHFBundle.putString("userId", targetUserID);
        mView.start(openHF);

    }
}
