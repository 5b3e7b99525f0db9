/*
 * Handles OJF authorization requests from the bus. A GoAuthOJFEvent first checks the stored
 * real-name flag; if it is not 1, the user gets a toast and is sent to the identity page. If OJF
 * is not yet marked authorized, a confirmation dialog appears, and confirming calls the
 * third-party authOjf endpoint. A 200 stores the flag as true and posts events to refresh login
 * and OJF information. Any other code stores false and shows the failure dialog, while a transport
 * failure shows the dialog without touching the flag. Both dialogs are created in
 * initPresenterData, which must run before the event can arrive.
 */
package org.dormeza.wzmetro.ckfw.presenter.start;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class StartOjfPresenter extends BasePresenterImp<Start> {
    private MessageDialog<Object> mMessageDialog;
    private MessageDialog<Object> mTooltipDialog;

    @Override
    public void initPresenterData() {
        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setMessage("是否授权瓯江分");
        mMessageDialog.setCancelable(false);
        mMessageDialog.setOnConfirmClickListener(v -> {
            authOjf();
            // Dismissed once the asynchronous request has started; the outcome is handled in the
            // callback below.
            mMessageDialog.dismiss();
        });
        createBusInstance(PersonCenterEvent.GoAuthOJFEvent.class, o -> auth());

        mTooltipDialog = new MessageDialog<>(mContext);
        mTooltipDialog.setMessage("授权失败了, 请下次再试");
        mTooltipDialog.setCancelable(false);
        // The failure dialog only closes itself; it starts no retry.
        mTooltipDialog.setOnConfirmClickListener(v -> mTooltipDialog.dismiss());
    }

    public void auth() {
        if (SharedPreferencesUtils.get(0, "is_certify", -1) != 1) {
            showToast("授权需要先进行实名认证");
            RxBus.get().post(new PersonCenterEvent.GoIdentifyPage(false));
            return;
        }
        // With the default of false, a user with no stored flag is prompted. Once true is stored,
        // later events do nothing.
        if (!SharedPreferencesUtils.get(0, "auth_ojf", false)) {
            mMessageDialog.show();
        }
    }

    private void authOjf() {
        Net.getInstance().getThirdHttpHelper().authOjf(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                if (response.getCode() == 200) {
                    SharedPreferencesUtils.put(0, "auth_ojf", true);
                    RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
                    RxBus.get().post(new PersonCenterEvent.UpdateUserOJFInformationEvent());
                } else {
                    SharedPreferencesUtils.put(0, "auth_ojf", false);
                    mTooltipDialog.show();
                }
            }

            @Override
            public void onFailure(String msg) {
                mTooltipDialog.show();
            }
        });
    }
}
