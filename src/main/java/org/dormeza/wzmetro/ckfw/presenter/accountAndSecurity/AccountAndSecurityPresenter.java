/*
 * Closes two account services for the signed-in user, the face service and the travel code, each
 * after a confirm dialog and a server call. initPresenterData builds both dialogs and subscribes
 * to the face validation event, so it must run before destroyFace or destroyJtbcxm. The face flow
 * goes through the bus: destroyFace posts the event, and the subscription shows the dialog. The
 * travel-code flow opens its dialog directly. A confirmed travel-code close resets the stored auth
 * state and tells listeners to switch the QR header to none.
 */
package org.dormeza.wzmetro.ckfw.presenter.accountAndSecurity;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.accountAndSecurity.AccountAndSecurity;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class AccountAndSecurityPresenter extends BasePresenterImp<AccountAndSecurity> {

    /**
     * Built once in initPresenterData and reused for every request; the confirm button of each
     * dialog starts the matching server call.
     */
    private MessageDialog<Object> mFaceDestroyDialog;
    private MessageDialog<Object> mJtbDestroyDialog;

    @Override
    public void initPresenterData() {
        mFaceDestroyDialog = new MessageDialog<>(mContext);
        mFaceDestroyDialog.setMessage(R.string.please_confirm_destroy);
        mFaceDestroyDialog.setCancelable(false);
        mFaceDestroyDialog.setOnConfirmClickListener(o -> doDestroyFace());

        // destroyFace posts this event and this subscription opens the dialog, so any other poster
        // of the same event also opens it.
        createBusInstance(PersonCenterEvent.UserFaceDestroyValidateSuccessEvent.class, (event) -> mFaceDestroyDialog.show());

        mJtbDestroyDialog = new MessageDialog<>(mContext);
        mJtbDestroyDialog.setMessage(R.string.please_confirm_destroy);
        mJtbDestroyDialog.setCancelable(false);
        mJtbDestroyDialog.setOnConfirmClickListener(o -> doDestroyJtbcxm());
    }

    public void destroyFace() {
        boolean is_face_register = SharedPreferencesUtils.get(
                0,
                "face_register",
                false);
        // A missing preference reads as false, so a device that never stored a face registration
        // gets the toast and no dialog.
        if (!is_face_register) {
            showToast("您还没有开通人脸服务");
            return;
        }
        RxBus.get().post(new PersonCenterEvent.UserFaceDestroyValidateSuccessEvent());
    }

    private void doDestroyFace() {
        Net.getInstance().getItpsHttpHelper().destroyFace(new ResponseCallback<ResultModel<Void>>() {
            @Override
            public void onResponse(ResultModel<Void> model) {
                // Only code 200 counts as success. On any other code the dialog stays open so the
                // user can confirm again. onFailure shows the error and also leaves the dialog open.
                if (model.getCode() != 200) {
                    showToast("注销失败：" + model.getMsg());
                    return;
                }
                showToast("注销成功");
                mFaceDestroyDialog.dismiss();
                //刷新我的界面
                RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
            }
            @Override
            public void onFailure(String error) {
                showToast("注销失败：" + error);
            }
        });
    }

    public void doDestroyJtbcxm() {
        // onResponse runs for any server reply. Only code 200 counts as success, and local state
        // is reset only then.
        Net.getInstance().getThirdHttpHelper().jtbCloseCard(new ResponseCallback<ResultModel<Void>>() {
            @Override
            public void onResponse(ResultModel<Void> model) {
                // Unlike the face flow, this dialog is closed on every outcome, including server
                // errors and network failures, so a retry needs another destroyJtbcxm call.
                if (model.getCode() != 200) {
                    showToast("注销失败：" + model.getMsg());
                    mJtbDestroyDialog.dismiss();
                    return;
                }
                showToast("注销成功");
                mJtbDestroyDialog.dismiss();

                // Writing -1 means a later destroyJtbcxm reads a value below 1 and stops at the
                // not-opened toast instead of showing the dialog again.
                SharedPreferencesUtils.put(
                        0,
                        "WZJTJ_QR_AUTH",
                        -1);

                RxBus.get().post(new ItpsEvent.ChangeSwitchHeader(QRType.NONE));
            }
            @Override
            public void onFailure(String error) {
                showToast("注销失败：" + error);
                mJtbDestroyDialog.dismiss();
            }
        });
    }

    public void destroyJtbcxm() {
        int state = SharedPreferencesUtils.get(
                0,
                "WZJTJ_QR_AUTH",
                -1);
        // Values below 1 count as not opened, including the -1 default for a missing key and the
        // -1 written after a successful close: 0 gives the toast, 1 or more shows the dialog.
        if (state < 1) {
            showToast("您没有开通交通出行码");
            return;
        }
        mJtbDestroyDialog.show();
    }
}
