/*
 * Requests the opening advertisement list from the inner HTTP helper and passes the first entry to
 * the view's renderAd. A non-200 code, null data, an empty list or a failure all end without any
 * call to the view, so the splash then shows no ad.
 */
package org.dormeza.wzmetro.ckfw.presenter.splash;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.AdOpenModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.splash.Splash;

public class SplashPresenter extends BasePresenterImp<Splash> {

    public void initSplashAd() {
        Net.getInstance().getInnerHttpHelper().getOpenAd(new ResponseCallback<ResultModel<List<AdOpenModel>>>() {
            @Override
            public void onResponse(ResultModel<List<AdOpenModel>> response) {
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        List<AdOpenModel> data = response.getData();
                        if (data.size() > 0) {
                            // Only index 0 is used; any later ads in the list are ignored.
                            AdOpenModel adOpenModel = data.get(0);
                            mView.renderAd(adOpenModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void initPresenterData() {
    }


}
