/*
 * Lets the first child of a ScrollView be dragged past either end by shifting its translationY by
 * 40% of the finger's travel, then animates it back to zero on release. mLastY carries the last
 * finger y across intercept and touch calls. mPulling marks a pull in progress so move events are
 * consumed instead of scrolling.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past its top or bottom edge (with resistance) and
 * springs back when let go.
 */
public class ReboundScrollView extends ScrollView {
    private static final float RESISTANCE = 0.4f;
    private float mLastY;
    private boolean mPulling;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down event can go to a child and never reach onTouchEvent, so the start y is
            // recorded here for moves that arrive after interception.
            mLastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                float translation = content.getTranslationY();
                // A pull starts only at an edge with the finger moving away from it, and it
                // continues while mPulling is set.
                if (mPulling || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    // Example: a 50 px drag downward at the top shifts the content by 20 px.
                    float next = translation + dy * RESISTANCE;
                    // A pull ends once the content is back at its place; scrolling takes over.
                    if (translation != 0 && Math.signum(next) != Math.signum(translation)) {
                        // Example: translation 10 and dy -30 give next = -2; the sign flips, so
                        // the content is put back at 0.
                        next = 0;
                    }
                    content.setTranslationY(next);
                    mPulling = next != 0;
                    if (mPulling) {
                        // Consuming the move keeps ScrollView from also scrolling during a pull.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling || content.getTranslationY() != 0) {
                    mPulling = false;
                    // Springs back over 300 ms; the event still goes on to super so its own
                    // release handling runs.
                    content.animate().translationY(0).setDuration(300).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
