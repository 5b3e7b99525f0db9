/*
 * Loads one page of recommended information items for a category and hands it to the
 * InformationItem view. The first page replaces the list and later pages are appended, while a
 * failed request switches the view to its error state.
 */
package org.dormeza.wzmetro.ckfw.presenter.information;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.InformationMapModel;
import org.dormeza.wzmetro.ckfw.bean.InformationModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.information.InformationItem;

public class InformationItemPresenter extends BasePresenterImp<InformationItem> {
    @Override
    public void initPresenterData() {

    }


    /**
     * 从网络中获取相应的数据
     */
    public void getInformationData(String infoId,final int page) {


        // Pages hold 20 items and page is 1-based: page 3 requests offset (3-1)*20 = 40 with count
        // 20.
        Net.getInstance().getInnerHttpHelper().getRecommendInformationData(infoId,(page-1)*20,20,new ResponseCallback<ResultModel<InformationMapModel>>() {
            @Override
            public void onResponse(ResultModel<InformationMapModel> response) {
                // A response with any code other than 200 changes nothing on screen, not even the
                // content or error view.
                if(response.getCode()==200){
                    mView.showContentView();
                    List<InformationModel> list=response.getData().getInfoList();

                    if (page == 1) {
                        mView.renderData(list);


                    } else {
                        mView.appendData(list);
                    }

                }



            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorView();

            }
        });


    }


}
