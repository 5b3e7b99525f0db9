/*
 * Asks for confirmation before sending an account-closing request. submit shows a dialog that
 * cannot be dismissed with back or an outside tap, and only its confirm button calls doSubmit. On
 * success it shows a toast and posts the same token-expired event used for ended sessions. Other
 * codes show the server message, and network failures show the error text.
 */
package org.dormeza.wzmetro.ckfw.presenter.destroy;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy.DestroyUser;

public class DestroyUserPresenter extends BasePresenterImp<DestroyUser> {

    /**
     * A new dialog replaces this field on each submit call, and the confirm lambda reads the
     * field, so it dismisses the latest dialog.
     */
    private MessageDialog<Object> mTooltipDialog;

    @Override
    public void initPresenterData() {

    }

    public void submit(String phone, String remark) {
        mTooltipDialog = new MessageDialog<>(mContext);
        mTooltipDialog.setMessage("是否确认注销账号, 提交申请之后账号将被锁定");
        mTooltipDialog.setCancelable(false);
        mTooltipDialog.setConfirmText("是的");
        mTooltipDialog.setCancelText("再考虑考虑");
        mTooltipDialog.setOnConfirmClickListener((Object o) -> {
            // The request is sent before the dialog closes, and its reply arrives later through
            // the callback.
            doSubmit(phone, remark);
            mTooltipDialog.dismiss();
        });
        mTooltipDialog.show();
    }

    private void doSubmit(String phone, String remark) {
        // Sends only the phone and remark given to submit, with no stored user id.
        Net.getInstance().getUserHttpHelper().destroyApply(phone, remark,  new ResponseCallback<ResultModel<Void>>() {
            @Override
            public void onResponse(ResultModel<Void> model) {
                if (model.getCode() == 200) {
                    showToast("已提交申请, 账号将被锁定");
                    // Posts UserTokenExpiredEvent with false so listeners treat the account as
                    // logged out.
                    RxBus.get().post(new PersonCenterEvent.UserTokenExpiredEvent(false));
                } else {
                    showToast(model.getMsg());
                }
            }
            // Network failures show the error message, since the dialog has already closed.
            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
