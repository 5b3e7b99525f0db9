/*
 * A text view bound to an OrgListBean whose org name it shows. It ignores a touch-down that comes
 * within 2000 ms of the last accepted one.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;

public class CityTextView extends AppCompatTextView {
    private InterconnectionInfoModel.OrgListBean oriModel;
    /**
     * The time of the last accepted touch-down; it starts at 0, so the first touch always passes.
     */
    private long currentTime;

    public InterconnectionInfoModel.OrgListBean getOriModel() {
        return oriModel;
    }


    public CityTextView(Context context) {
        super(context);
    }

    public CityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long time = System.currentTimeMillis();
                long ms = time - currentTime;
                // For example, if a touch-down is accepted at time t, one at t + 1500 ms is
                // consumed here, and one at t + 2100 ms is passed on and becomes the new
                // reference.
                if (ms > 2000) {
                    currentTime = time;
                    return super.onTouchEvent(event);
                } else {
                    // Returning true reports the event as handled without passing it to the
                    // superclass.
                    return true;
                }
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setTextModel(InterconnectionInfoModel.OrgListBean oriModel) {
        // The model is stored even when it is null, but the text changes only for a non-null
        // model.
        this.oriModel = oriModel;
        if (oriModel != null) {
            setText(oriModel.getOrgName());
        }
    }
}
