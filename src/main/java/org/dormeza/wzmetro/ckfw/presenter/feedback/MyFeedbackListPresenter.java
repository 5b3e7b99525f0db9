/*
 * Requests one page of feedback through getFeedbackListData and passes it to the MyFeedBackList
 * view. Page 1 replaces the shown list and higher pages append. A later page that fails or returns
 * a non-200 code calls resetCurrent.
 */
package org.dormeza.wzmetro.ckfw.presenter.feedback;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.FeedbackListModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.MyFeedBackList;

/**
 * @description: 我的反馈列表
 */
public class MyFeedbackListPresenter extends BasePresenterImp<MyFeedBackList> {


    /**
     * 我的反馈列表数据请求
     */
    public void initFeedbackListData(int current) {
        Net.getInstance().getInnerHttpHelper().getFeedbackListData(current, new ResponseCallback<ResultModel<List<FeedbackListModel>>>() {
            @Override
            public void onResponse(ResultModel<List<FeedbackListModel>> response) {
                if (response.getCode() == 200) {
                    // current 2 or more means load more; current 1 renders a fresh list.
                    if (current > 1) {
                        mView.appendListData(response.getData());
                    }else {
                        mView.renderViewData(response.getData());
                    }
                } else {
                    if (current > 1) {
                        mView.resetCurrent();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Network failures on page 1 are dropped silently; only later pages call
                // resetCurrent.
                if (current > 1) {
                    mView.resetCurrent();
                }
            }
        });

    }

    @Override
    public void initPresenterData() {

    }
}
