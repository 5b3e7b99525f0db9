/*
 * Sends a new nickname for the stored user id. On code 200 it saves the name locally, shows a
 * success toast, posts an update event on RxBus and tells the view it succeeded. Other codes and
 * network failures produce no feedback.
 */
package org.dormeza.wzmetro.ckfw.presenter.changeNiceNamePresenter;

import com.android.common.bus.RxBus;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.ChangeNiceName;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class ChangeNiceNamePresenter extends BasePresenterImp<ChangeNiceName> {

    public void updateUserNiceName(String nickname) {
        // The user id comes from preferences and defaults to "" when absent.
        Net.getInstance().getUserHttpHelper().updateNiceName(SharedPreferencesUtils.get(0, "userid", ""),nickname,
                new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> model) {
                if (model.getCode() == 200) {
                    // The new name is written before the event is posted, so a listener that reads
                    // "user_name" gets the updated value.
                    SharedPreferencesUtils.put(0, "user_name", nickname);
                    showToast(R.string.success);
                    RxBus.get().post(new PersonCenterEvent.UpdateUserUserNameInformationEvent());
                    ((ChangeNiceName) mView).success();
                }
            }
            // Network failures are ignored, so the view stays on the edit screen.
            @Override
            public void onFailure(String msg) {
                
            }
        });
        
    }

    @Override
    public void initPresenterData() {

    }
}
