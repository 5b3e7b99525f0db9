/*
 * Sends the old and new password for the stored user id. Code 200 shows a toast, tells the view it
 * succeeded and records that the account now has a password. Other codes show the server's
 * message, and network failures show the error text.
 */
package org.dormeza.wzmetro.ckfw.presenter.changePassword;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.changePassword.ChangePassword;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class ChangePasswordPresenter extends BasePresenterImp<ChangePassword> {

    public void changePassword(String oldText, String pswText) {
        Net.getInstance().getUserHttpHelper().changePassword(SharedPreferencesUtils.get(0, "userid", ""), oldText, pswText,
                new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> model) {
                if (model.getCode() == 200) {
                    showToast("修改成功");
                    ((ChangePassword) mView).success();
                    // Sets the "has_password" flag only after the server accepts the change.
                    SharedPreferencesUtils.put(0, "has_password", true);
                } else {
                    showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the failure text passed in by the HTTP callback.
                showToast(msg);
            }
        });
    }

    @Override
    public void initPresenterData() {

    }
}
