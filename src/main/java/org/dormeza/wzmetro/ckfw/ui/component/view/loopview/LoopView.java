/*
 * Draws a vertical wheel of LoopBean texts and turns touches into mPosition, a fractional scroll
 * position counted in rows. A GestureDetector moves mPosition while dragging. On fling or tap it
 * hands a target row to scrollTo, which animates to that row. When the animation ends, settle maps
 * the row to a list index, stores it as the selection and notifies both listeners if it changed.
 * onDraw renders the rows around mPosition and fades them with distance from the centre. In loop
 * mode rows wrap through indexOf; otherwise clamp keeps the position inside the list.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows rows of LoopBean text around a centre row, scrolls with drag and fling and
 * comes to rest on a row, which becomes the selected item. Wraps around unless setNotLoop was
 * called.
 */
public class LoopView extends View {
    /**
     * Sets the measured height in rows; onDraw also reaches one row beyond half of this on each
     * side, so partly visible rows are drawn.
     */
    private static final int VISIBLE_COUNT = 7;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private List<? extends LoopBean> mItems = new ArrayList<>();
    private boolean mLoop = true;
    /** Scroll position in rows; the row at the centre is round(mPosition). */
    private float mPosition;
    /**
     * Selected item index, updated by settle when a scroll comes to rest and set directly by
     * setItems and setCurrentPosition.
     */
    private int mSelected;
    private ValueAnimator mAnimator;
    private OnItemSelectedListener mListener;
    private OnItemSelectChange mOnItemSelectChange;

    public interface OnItemSelectChange {
        void onChange(int index, LoopBean bean);
    }

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setTextSize(16);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running scroll; the cancelled animation never reaches fraction
                // 1, so it does not settle, and the release snaps from where it stopped.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up raises mPosition
                // and brings later rows to the centre.
                mPosition = clamp(mPosition + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Projects 0.3 s of fling travel. Example: velocity -2000 px/s with 88 px rows
                // adds about 6.8 rows, so position 3 aims at row 10.
                scrollTo(Math.round(mPosition - velocityY * 0.3f / itemHeight()));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Brings the tapped row to the centre; a tap two rows below the centre targets
                // mPosition + 2.
                scrollTo(Math.round(mPosition + (e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    public void setItems(List<? extends LoopBean> items) {
        // A null list is treated as empty.
        mItems = items == null ? new ArrayList<>() : items;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The old selection is kept if it still fits; with an empty list this yields 0.
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        mPosition = mSelected;
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        // With no items yet the value is only kept non-negative, and setItems clamps it once a
        // list arrives.
        mSelected = mItems.isEmpty() ? Math.max(0, position) : Math.max(0, Math.min(position, mItems.size() - 1));
        mPosition = mSelected;
        invalidate();
    }

    public int getSelectedItem() {
        return mSelected;
    }

    public LoopBean getSelectedItemBean() {
        // Null while the list is empty.
        return mSelected < mItems.size() ? mItems.get(mSelected) : null;
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setOnItemSelectChange(OnItemSelectChange onItemSelectChange) {
        mOnItemSelectChange = onItemSelectChange;
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size in px; for example 40 px text gives 88 px rows and
        // a measured height of 616 px.
        return mTextPaint.getTextSize() * 2.2f;
    }

    private float clamp(float position) {
        // In loop mode positions stay unbounded, and settle folds them back into the list range.
        if (mLoop || mItems.isEmpty()) {
            return position;
        }
        return Math.max(0, Math.min(position, mItems.size() - 1));
    }

    private int indexOf(int row) {
        int size = mItems.size();
        // Adding size before the second modulo maps negative rows as well: row -1 with 5 items is
        // index 4. The list must not be empty.
        return ((row % size) + size) % size;
    }

    private void scrollTo(int row) {
        if (mItems.isEmpty()) {
            return;
        }
        float target = clamp(row);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPosition, target);
        // 150 ms plus 60 ms per row, capped at 600: 7 rows take 570 ms, and 8 rows would take 630
        // but are cut to 600.
        mAnimator.setDuration((long) Math.min(600, 150 + 60 * Math.abs(target - mPosition)));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPosition = (float) animation.getAnimatedValue();
            invalidate();
            // Settling happens on the last update instead of in an end listener, so a cancelled
            // animation stops short of fraction 1 and never settles.
            if (animation.getAnimatedFraction() >= 1f) {
                settle();
            }
        });
        mAnimator.start();
    }

    private void settle() {
        if (mItems.isEmpty()) {
            return;
        }
        int index = indexOf(Math.round(mPosition));
        // In loop mode, snapping mPosition to the index looks the same on screen, since row 12 and
        // row 2 of 5 items show the same text, and it keeps the value small.
        mPosition = index;
        invalidate();
        // Listeners fire only when the resting index differs from the previous selection.
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
            if (mOnItemSelectChange != null) {
                mOnItemSelectChange.onChange(index, mItems.get(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        // The detector runs first so a fling or tap starts its animation before the release check
        // below.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A plain drag leaves no running animation, so the release snaps to the nearest row.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(Math.round(mPosition));
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_COUNT), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mLinePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        // Example: mPosition 3.4 draws rows -1 to 8.
        int first = (int) Math.floor(mPosition) - VISIBLE_COUNT / 2 - 1;
        int last = (int) Math.ceil(mPosition) + VISIBLE_COUNT / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // This baseline offset centres the text vertically on each row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int row = first; row <= last; row++) {
            if (!mLoop && (row < 0 || row >= mItems.size())) {
                continue;
            }
            float distance = row - mPosition;
            float y = centerY + distance * h;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // Alpha falls off linearly to zero at 4.5 rows from the centre; a row 2 away gets
            // alpha 141.
            float fade = Math.max(0f, 1f - Math.abs(distance) / (VISIBLE_COUNT / 2f + 1));
            // Only the row within half a row of the centre is drawn in the dark colour.
            boolean center = Math.abs(distance) < 0.5f;
            mTextPaint.setColor(center ? 0xFF333333 : Color.argb((int) (255 * fade), 0x99, 0x99, 0x99));
            String text = mItems.get(indexOf(row)).getLoopMessage();
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y + baseline, mTextPaint);
        }
    }
}
