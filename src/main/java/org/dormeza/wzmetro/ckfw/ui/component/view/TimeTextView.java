/*
 * A text view that shows a label and stores the start and end time strings it was last given, so
 * callers can read the span apart from the shown text.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a chosen time span and keeps its start and end values.
 */
public class TimeTextView extends AppCompatTextView {
    private String mStartTime;
    private String mEndTime;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both values are stored before the text is set; the getters return null until this has been
     * called once.
     */
    public void setTimeText(String message, String start, String end) {
        mStartTime = start;
        mEndTime = end;
        setText(message);
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
