/*
 * Read-only screen for one feedback entry. After setting up the title, it reads the
 * FeedbackListModel stored under "result_detail", which both list screens put there on an item
 * tap. It shows the entry's content and uses its suggestion as the reply.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.FeedbackListModel;
import org.dormeza.wzmetro.ckfw.databinding.FragmentFeedbackDetailBinding;
import org.dormeza.wzmetro.ckfw.presenter.feedback.FeedbackDetailPresenter;

/**
 * 意见反馈详情
 */
public class FeedbackDetail extends BaseRedDefaultToolbarFragment<FeedbackDetailPresenter, FragmentFeedbackDetailBinding> {

    TextView content;
    TextView reply;

    @Override
    protected void afterInitView(View view) {
        // The fields are taken from the view binding here, so they stay null until afterInitView
        // runs.
        content = binding.content;
        reply = binding.reply;
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.feedback);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        // If there are no arguments or no entry under the key, both text views keep whatever text
        // the layout gave them.
        if (bundle != null) {
            FeedbackListModel detail = (FeedbackListModel) bundle.getSerializable("result_detail");
            if (detail != null) {
                this.content.setText(detail.getFeedContent());

                String suggestion = detail.getSuggestion();
                // TextUtils.isEmpty treats null and "" the same way, so either one shows the fixed
                // "no reply yet" message.
                if (TextUtils.isEmpty(suggestion)) {
                    this.reply.setText("暂时还没有回复内容");
                } else {
                    this.reply.setText(suggestion);
                }
            }
        }
    }
}
