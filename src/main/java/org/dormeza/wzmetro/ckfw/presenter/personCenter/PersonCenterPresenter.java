/*
 * Loads a score from a third-party endpoint for the person-center view and records under
 * "auth_ojf" whether access is granted. Code 200 sets the flag true and shows the score if it is
 * usable. Code 702 sets the flag false and shows fixed text instead. Other codes and failures
 * change nothing.
 */
package org.dormeza.wzmetro.ckfw.presenter.personCenter;

import android.text.TextUtils;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.bean.OJFModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.PersonCenter;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class PersonCenterPresenter extends BasePresenterImp<PersonCenter> {

    @Override
    public void initPresenterData() {
    }

    public void getOjfData() {
        Net
                .getInstance()
                .getThirdHttpHelper()
                .getOjfData(new ResponseCallback<ResultModel<OJFModel>>() {
                    @Override
                    public void onResponse(ResultModel<OJFModel> ojfModelResultModel) {
                        if (ojfModelResultModel.getCode().intValue() == 200) {
                            String score = ojfModelResultModel.getData().getScore();

                            SharedPreferencesUtils.put(0, "auth_ojf", true);
                            // An empty, null or "-1" score is not rendered, yet the flag above is
                            // still set to true, so the view keeps whatever it showed before.
                            if (!TextUtils.isEmpty(score) && !score.equals("-1")) {
                                mView.renderOjfData(score);
                            }

                        } else if (ojfModelResultModel.getCode().intValue() == 702) {
                            //未授权
                            SharedPreferencesUtils.put(0, "auth_ojf", false);
                            mView.renderOjfData("未授权");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }
}
