/*
 * A text view that stores a CertifyTypeModel and shows its loop message.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.dormeza.wzmetro.ckfw.bean.CertifyTypeModel;

public class CertifyTextView extends AppCompatTextView {
    private CertifyTypeModel mCertifyTypeModel;

    public CertifyTextView(Context context) {
        super(context);
    }

    public CertifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CertifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setTextData(CertifyTypeModel certifyTypeModel) {
        // The model is stored even when it is null; in that case the displayed text keeps its
        // previous value.
        mCertifyTypeModel = certifyTypeModel;
        if (certifyTypeModel != null) {
            setText(certifyTypeModel.getLoopMessage());
        }
    }

    public CertifyTypeModel getCertifyTypeModel() {
        return mCertifyTypeModel;
    }
}
