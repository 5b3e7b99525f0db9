/*
 * Presenter bound to the FeedbackDetail view; its data hook is empty, so it adds nothing to
 * BasePresenterImp.
 */
package org.dormeza.wzmetro.ckfw.presenter.feedback;

import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.FeedbackDetail;

public class FeedbackDetailPresenter extends BasePresenterImp<FeedbackDetail> {
    @Override
    public void initPresenterData() {

    }
}
