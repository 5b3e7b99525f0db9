/*
 * A ViewPager that lets an outside listener take over horizontal drags. Both onInterceptTouchEvent
 * and onTouchEvent store the x position of ACTION_DOWN in the shared startX. On ACTION_MOVE, once
 * the finger is more than 50 pixels away horizontally, they return the listener's isInterceptTouch
 * answer instead of the ViewPager's own. Below that distance, or with no listener set, normal
 * ViewPager handling runs.
 */
package org.dormeza.wzmetro.ckfw.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 此类主要是解决和左右滑动有冲突的控件，例如放大缩小等
 */
public class ViewerPage extends ViewPager {

    /**
     * Horizontal position of the latest ACTION_DOWN, cut to whole pixels; either handler may
     * overwrite it.
     */
    private int startX;
    private OnTouchEventOccurListener onTouchEventOccurListener;

    public ViewerPage(@NonNull Context context) {
        super(context);
    }

    public ViewerPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchEventOccurListener(OnTouchEventOccurListener onTouchEventOccurListener) {
        this.onTouchEventOccurListener = onTouchEventOccurListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                // Example: startX 100 and endX 160 differ by 60, so the listener decides; endX 130
                // differs by 30 and falls through to super.
                if ((endX - startX) > 50 || (startX - endX) > 50) {
                    if (null != onTouchEventOccurListener) {
                        return onTouchEventOccurListener.isInterceptTouch();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 解决和左右滑动组件有冲突的问题
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                if ((endX - startX) > 50 || (startX - endX) > 50) {
                    if (null != onTouchEventOccurListener) {
                        // Here true takes the gesture away from the page's child view, while false
                        // leaves the move with the child.
                        return onTouchEventOccurListener.isInterceptTouch();
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnTouchEventOccurListener {
        boolean isInterceptTouch();
    }

}
