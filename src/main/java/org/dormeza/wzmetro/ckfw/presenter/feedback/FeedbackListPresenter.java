/*
 * Requests one page of the full feedback list through getFeedbackListAll and passes it to the
 * FeedbackList view. A 200 reply for page 1 replaces what is shown, and later pages are appended.
 * A later page that fails or returns any other code calls resetCurrent on the view.
 */
package org.dormeza.wzmetro.ckfw.presenter.feedback;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.List;

import org.dormeza.wzmetro.ckfw.bean.FeedbackListModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.FeedbackList;

/**
 * @description: 反馈列表
 */
public class FeedbackListPresenter extends BasePresenterImp<FeedbackList> {


    /**
     * 反馈列表数据请求
     */
    public void initFeedbackListData(int current) {
        Net.getInstance().getInnerHttpHelper().getFeedbackListAll(current, new ResponseCallback<ResultModel<List<FeedbackListModel>>>() {
            @Override
            public void onResponse(ResultModel<List<FeedbackListModel>> response) {
                if (response.getCode() == 200) {
                    // A page above 1 is a load-more: current 3 appends, while current 1 (or less)
                    // renders a fresh list.
                    if (current > 1) {
                        mView.appendListData(response.getData());
                    }else {
                        mView.renderViewData(response.getData());
                    }
                } else {
                    // A non-200 code on a later page calls resetCurrent; on page 1 the view is
                    // left as it was.
                    if (current > 1) {
                        mView.resetCurrent();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure follows the same rule as a non-200 reply.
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
