/*
 * A text view that keeps a StaModel and shows its name.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.dormeza.wzmetro.ckfw.bean.StaModel;

public class StaTextView extends AppCompatTextView {
    private StaModel mStaModel;

    public StaTextView(Context context) {
        super(context);
    }

    public StaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setStaModelText(StaModel staModel) {
        // The model is kept even when it is null, and the text is updated only for a non-null
        // model.
        mStaModel = staModel;
        if (staModel != null) {
            setText(staModel.getName());
        }
    }

    /**
     * Returns whatever setStaModelText last stored, including null.
     */
    public StaModel getStaModel() {
        return mStaModel;
    }
}
