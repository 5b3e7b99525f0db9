/*
 * Drives the pay-card detail screen, where two non-cancelable confirmation dialogs gate setting a
 * card as master and unbinding it. Both dialogs are built once in initPresenterData and only call
 * back into the view when confirmed. The network requests live in bindMaster and unBind, which
 * send the cached "user_itps_token" together with the card's guidBind. Each dialog's dismiss is
 * called only when its request returns code 200.
 */
package org.dormeza.wzmetro.ckfw.presenter.payCardDetail;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.PayCardDetail;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class PayCardDetailPresenter extends BasePresenterImp<PayCardDetail> {

    /**
     * Confirmation dialog for making a card the master; confirming calls the view's bindMaster,
     * and the dialog is dismissed in the success branch of this presenter's bindMaster.
     */
    private MessageDialog<Object> mMessageDialog;

    /**
     * Confirmation dialog for unbinding; confirming calls the view's unBindCard, and the dialog is
     * dismissed in the success branch of unBind.
     */
    private MessageDialog<Object> mUnBindDialog;

    @Override
    public void initPresenterData() {
        // The dialogs need mContext, so they are created here; both show methods below rely on
        // this having run first, since the fields are null until then.
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setMessage(R.string.confirm_set_master);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setOnConfirmClickListener(o -> mView.bindMaster());

        mUnBindDialog = new MessageDialog<>(mContext);
        mUnBindDialog.setMessage(R.string.confirm_un_bind);
        mUnBindDialog.setCancelable(false);
        mUnBindDialog.setOnConfirmClickListener(o -> mView.unBindCard());
    }

    public void showBindMasterDetailDialog(){
        mMessageDialog.show();
    }

    public void showUnBindCardDialog(){
        mUnBindDialog.show();
    }

    /**
     * Sends the master-card request for the guidBind of payModel, using the token cached under
     * "user_itps_token", with "" passed as the lookup default.
     */
    public void bindMaster(PayModel payModel){
        Net.getInstance()
                .getItpsHttpHelper()
                .bindMasterCard(SharedPreferencesUtils.get(0, "user_itps_token",""), payModel.getGuidBind(),
                        new ResponseCallback<ResultModel<String>>() {
                            @Override
                            public void onResponse(ResultModel<String> stringResultModel) {
                                // Only code 200 has any effect: it closes the dialog, posts
                                // GetCardDetailEvent and ItpsGetUserInfoEvent for other
                                // subscribers, and shows a success toast. Other codes leave the
                                // dialog open with no message.
                                if (stringResultModel.getCode().intValue() == 200){
                                    //设置默认成功
                                    mMessageDialog.dismiss();
                                    RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
                                    RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
                                    showToast(R.string.success);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
    }

    /**
     * Unbinds the card identified by the guidBind of payModel, using the same cached token as
     * bindMaster.
     */
    public void unBind(PayModel payModel){
        Net.getInstance()
                .getItpsHttpHelper()
                .unBind(SharedPreferencesUtils.get(0, "user_itps_token",""), payModel.getGuidBind(),
                        new ResponseCallback<ResultModel<String>>() {
                            @Override
                            public void onResponse(ResultModel<String> stringResultModel) {
                                if (stringResultModel.getCode().intValue() == 200){
                                    //解除绑定成功
                                    mUnBindDialog.dismiss();
                                    showToast(R.string.success);
                                    // The view hears of success only after the dialog is closed
                                    // and the toast shown; non-200 codes reach neither.
                                    mView.success();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {

                            }
                        });
    }
}
