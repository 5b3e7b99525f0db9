/*
 * Drives the feedback form. It loads the feedback kinds from the server, shows the first as the
 * default and fills a LoopViewDialog with all of them for picking. It then validates the text and
 * submits it once. initPresenterData must run before getCommitType or showSelectTypeDialog, since
 * both use the dialog it creates. The isSubmit flag blocks repeat submissions while one is in
 * flight or after success, and is cleared only by a failed or non-200 reply.
 */
package org.dormeza.wzmetro.ckfw.presenter.feedback;

import android.text.TextUtils;

import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;
import com.android.mvp.presenter.BasePresenterImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.FeedbackModel;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.LoopViewDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.Feedback;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class FeedbackPresenter extends BasePresenterImp<Feedback> {

    /**
     * 是否提交过
     */
    private boolean isSubmit = false;

    /**
     * Kind picker created in initPresenterData; it is null until then.
     */
    private LoopViewDialog mLoopViewDialog;

    @Override
    public void initPresenterData() {
        mLoopViewDialog = new LoopViewDialog<>(mContext);
        // The dialog hands back its item untyped; the cast holds because getCommitType fills it
        // only with FeedbackModel items.
        mLoopViewDialog.setOnConfirmClick(bean -> {
            mView.renderSelectType((FeedbackModel) bean);
            mLoopViewDialog.dismiss();
        });
    }

    /**
     * 获取提交类型
     */
    public void getCommitType() {
        Net.getInstance().getInnerHttpHelper().getFeedbackTypeList(new ResponseCallback<ResultModel<List<FeedbackModel>>>() {
            @Override
            public void onResponse(ResultModel<List<FeedbackModel>> response) {
                if (response.getCode() == 200) {
                    List<FeedbackModel> data = response.getData();
                    // An empty list sets no default and leaves the dialog's items as they were.
                    if (data.size() > 0) {
                        mView.renderDefaultType(data.get(0));
                        List<FeedbackModel> list = new ArrayList<>();
                        // Each model's loop text is set to its kind name on an io thread, then
                        // collected on the main thread. The dialog receives the whole list only in
                        // onComplete, so an error part way leaves the dialog's items unchanged.
                        Observable.fromIterable(data).subscribeOn(Schedulers.io())
                                .map(model -> {
                                    model.setLoopMessage(model.getKindName());
                                    return model;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<FeedbackModel>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(FeedbackModel feedbackModel) {
                                        list.add(feedbackModel);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        mLoopViewDialog.setItemList(list);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 提交反馈
     */
    public void submit(FeedbackModel feedbackModel, String text) {
        // Null or empty text shows a prompt and sends nothing.
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.please_input_content);
            return;
        }

        // Text needs at least 15 characters: 14 is rejected and 15 passes; the same 15 fills the
        // placeholder in the length_small message.
        if (text.length() < 15) {
            showToast(String.format(mContext.getResources().getString(R.string.length_small), "15"));
            return;
        }

        // The flag is set before the request and stays set after a 200, so a second call is
        // ignored until a failure clears it.
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        // Sends the stored userid, or an empty string when none is stored, with the chosen kind
        // id; feedbackModel must be non-null here.
        Net.getInstance().getInnerHttpHelper().submitFeedbackContent(SharedPreferencesUtils.get(0, "userid", ""),
                feedbackModel.getKindId(), text, new ResponseCallback<ResultModel<String>>() {
                    @Override
                    public void onResponse(ResultModel<String> response) {
                        if (response.getCode() == 200) {
                            mView.success();
                        } else {
                            isSubmit = false;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        isSubmit = false;
                    }
                });
    }


    /**
     * 显示提交类型选择框
     */
    public void showSelectTypeDialog() {
        mLoopViewDialog.show();
    }
}
