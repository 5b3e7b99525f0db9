/*
 * Fetches the user's certification info and hands it to the BindOtherCityCerInfo view. getCerInfo
 * requests the info over the network, Base64-decodes the string data as UTF-8 and parses the
 * resulting JSON with Gson into a UserCertifyInfoModel.
 */
package org.dormeza.wzmetro.ckfw.presenter.rideQrCode;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.BindOtherCityCerInfo;
import org.dormeza.wzmetro.ckfw.utils.Base64;

public class BindOtherCityCerInfoPresenter extends BasePresenterImp<BindOtherCityCerInfo> {
    @Override
    public void initPresenterData() {

    }

    public void getCerInfo() {
        Net.getInstance().getUserHttpHelper().getCertifyInfo(new ResponseCallback<ResultModel<String>>() {
            @Override
            public void onResponse(ResultModel<String> response) {
                String data = response.getData();
                // Only a 200 reply with non-null data is decoded; any other reply, and any request
                // failure, leaves the view untouched.
                if(response.getCode()==200&&data!=null){
                    //base64解码
                    data = Base64.decode(data, "utf-8");
                    Gson gson = new Gson();
                    UserCertifyInfoModel userCertifyInfoModel = gson.fromJson(data,UserCertifyInfoModel.class);
                    // Gson can return null, for example for empty decoded text, so the view is
                    // only called with a real model.
                    if(userCertifyInfoModel!=null){
                        mView.renderUserCertifyInfo(userCertifyInfoModel);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
