/*
 * Draws one dot per page, centred in the view, and highlights the current page. The host forwards
 * pager callbacks. onPageSelected sets the highlighted dot, and onPageScrolled supplies the scroll
 * position and offset that shape the worm. onPageScrollStateChanged restarts or cancels the
 * delayed fade when fading on idle is on. The size follows from mCount, a 4 dp radius and 8 dp
 * gaps.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view.pageIndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.dormeza.wzmetro.ckfw.ui.component.view.pageIndicatorView.animation.type.AnimationType;

/**
 * Row of dots for a pager; the selected dot follows the pager's scroll events. With fade on idle
 * the row hides a while after scrolling stops.
 */
public class PageIndicatorView extends View {
    private static final long IDLE_DELAY = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;
    private final float mSpacing;
    private AnimationType mAnimationType;
    private boolean mFadeOnIdle;
    private int mCount;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;
    /**
     * Fades the whole view to transparent over 250 ms; it is posted with a delay and removed
     * whenever the pager moves, fading is reset or the view detaches.
     */
    private final Runnable mFadeOut = () -> animate().alpha(0f).setDuration(250).start();

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 8 * density;
    }

    public void setAnimationType(AnimationType animationType) {
        mAnimationType = animationType;
    }

    public void setFadeOnIdle(boolean fadeOnIdle) {
        mFadeOnIdle = fadeOnIdle;
        removeCallbacks(mFadeOut);
        if (fadeOnIdle) {
            // The idle countdown starts at once, so the row hides after 3 s even if no scroll
            // happens.
            postDelayed(mFadeOut, IDLE_DELAY);
        } else {
            // Turning fading off makes the view fully visible again.
            setAlpha(1f);
        }
    }

    public void setCount(int count) {
        mCount = count;
        // Keeps the selection on an existing dot; with count 0 it becomes 0.
        mSelected = Math.min(mSelected, Math.max(0, count - 1));
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        mSelected = position;
        mScrollPosition = position;
        mScrollOffset = 0;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        if (!mFadeOnIdle) {
            return;
        }
        removeCallbacks(mFadeOut);
        // State 0 is the pager's idle state and schedules the fade; any other state stops a
        // running fade and shows the row at once.
        if (state == 0) {
            postDelayed(mFadeOut, IDLE_DELAY);
        } else {
            animate().cancel();
            setAlpha(1f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots at density 2 (radius 8 px, gap 16 px) need 48 + 32 = 80 px plus padding.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int index) {
        float total = mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpacing;
        // Centres the dot row in the actual width and steps one diameter plus one gap per index.
        return (getWidth() - total) / 2f + mRadius + index * (mRadius * 2 + mSpacing);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending fade so it does not run on a detached view.
        removeCallbacks(mFadeOut);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // Every dot is first drawn translucent; the selected one is then painted over in solid
        // white.
        mPaint.setColor(0x66FFFFFF);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(centerX(i), cy, mRadius, mPaint);
        }
        if (mCount == 0) {
            return;
        }
        mPaint.setColor(0xFFFFFFFF);
        // Falls back to a plain dot at mSelected when the worm type is not set, the pager is at
        // rest, or there is no next dot to stretch towards.
        if (mAnimationType != AnimationType.WORM || mScrollOffset == 0 || mScrollPosition + 1 >= mCount) {
            canvas.drawCircle(centerX(mSelected), cy, mRadius, mPaint);
            return;
        }
        float from = centerX(mScrollPosition);
        float distance = centerX(mScrollPosition + 1) - from;
        float left = from - mRadius;
        float right = from + mRadius;
        // In the first half of the swipe the right edge grows toward the next dot; offset 0.25
        // covers half the distance.
        if (mScrollOffset < 0.5f) {
            right += distance * mScrollOffset * 2;
        } else {
            right += distance;
            // In the second half the right edge sits on the next dot and the left edge catches up;
            // offset 0.75 has moved it halfway.
            left += distance * (mScrollOffset - 0.5f) * 2;
        }
        mRect.set(left, cy - mRadius, right, cy + mRadius);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
