/*
 * A text view that keeps a FeedbackModel and shows its kind name.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.dormeza.wzmetro.ckfw.bean.FeedbackModel;

public class FeedbackTextView extends AppCompatTextView {
    private FeedbackModel mfeedbackModel;

    public FeedbackTextView(Context context) {
        super(context);
    }

    public FeedbackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setTextData(FeedbackModel feedbackModel) {
        // A null model replaces the stored one but leaves the displayed text unchanged.
        mfeedbackModel = feedbackModel;
        if (feedbackModel != null) {
            setText(feedbackModel.getKindName());
        }
    }

    /**
     * Returns the last model passed to setTextData, which may be null.
     */
    public FeedbackModel getFeedbackModel() {
        return mfeedbackModel;
    }
}
