/*
 * Fetches the information categories and passes them to the InformationList view as tabs.
 */
package org.dormeza.wzmetro.ckfw.presenter.information;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.InformationTypeModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.information.InformationList;

public class InformationListPresenter extends BasePresenterImp<InformationList> {


    @Override
    public void initPresenterData() {

    }


    /**
     * 获取信息类别数据
     */
    public void initTabData(){

        Net.getInstance().getInnerHttpHelper().informationTypes(new ResponseCallback<ResultModel<List<InformationTypeModel>>>() {
            @Override
            public void onResponse(ResultModel<List<InformationTypeModel>> response) {

                List<InformationTypeModel> data=response.getData();
                // Tabs are rendered only when the code is 200 and the list is non-null; other
                // responses and failures leave the tabs untouched and show no error.
                if(response.getCode()==200&&data!=null){
                    parseTabData(data);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * Forwards the category list unchanged to the view's tab renderer.
     */
    private void parseTabData(List<InformationTypeModel> data) {
        mView.renderTabData(data);

    }
}
