/*
 * Shows a LoopAdapter's pages in an inner ViewPager whose count is the real count times
 * LOOP_ROUNDS. The pager starts at the middle so it can be swiped far in either direction, and
 * each pager position maps back to a real page by modulo. A self-reposting Runnable advances one
 * page every INTERVAL: start arms it, touch events pause and rearm it, and attach and detach rearm
 * or cancel it. The adapter calls onDataChanged to rebuild the pages and recentre.
 */
package org.dormeza.wzmetro.ckfw.ui.component.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Auto-looping banner: pages of a LoopAdapter in a ViewPager that can be swiped either way
 * without end and moves on by itself every few seconds once started (paused while touched).
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between automatic moves, and the wait after start, after a touch release and
     * after reattaching.
     */
    private static final long INTERVAL = 3000;
    /**
     * Number of virtual copies of the page set; with 5 pages, the pager holds 5000 positions.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mPager;
    private LoopAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mRunning;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the runnable still keeps rescheduling
            // itself.
            if (realCount() > 1) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            }
            // Reposts itself, so the loop continues until removeCallbacks cancels it.
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(LoopAdapter adapter) {
        mAdapter = adapter;
        // Lets the adapter's notifyDataSetChanged reach onDataChanged here.
        adapter.attach(this);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                int count = realCount();
                // A single page is not multiplied, so it cannot be swiped into copies of itself.
                return count > 1 ? count * LOOP_ROUNDS : count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // For example, with 3 pages, position 1501 shows page 1; the click listener
                // reports this real index.
                int realPosition = position % realCount();
                View view = mAdapter.getItemView(container, realPosition);
                view.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
                // changed data is actually shown.
                return POSITION_NONE;
            }
        });
        // Centres only when there is more than one page.
        toMiddle();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void start() {
        mRunning = true;
        // Removing first keeps a repeated start from queuing a second runnable, which would double
        // the speed.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    void onDataChanged() {
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
            toMiddle();
        }
    }

    private int realCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private void toMiddle() {
        int count = realCount();
        if (count > 1) {
            // Lands on a multiple of count, so real page 0 is shown; 3 pages give position 1500.
            mPager.setCurrentItem(count * (LOOP_ROUNDS / 2), false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Active only after start: a press cancels the pending move, and a release or cancel
        // restarts the full interval, so the page does not jump right after a swipe.
        if (mRunning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mNext);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mNext);
                postDelayed(mNext, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancelled the runnable but left mRunning true, so it is rearmed here.
        if (mRunning) {
            removeCallbacks(mNext);
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop from posting to a view that is no longer shown.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
