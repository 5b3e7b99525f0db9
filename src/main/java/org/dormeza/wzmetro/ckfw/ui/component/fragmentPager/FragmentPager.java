package org.dormeza.wzmetro.ckfw.ui.component.fragmentPager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment host without swiping: the adapter's fragments live in this view and only the current
 * one is shown. Pages marked for priority load are created with the adapter, the others on
 * their first visit; visited pages are kept and hidden rather than destroyed.
 */
public class FragmentPager extends FrameLayout {
    private IFragmentAdapter mAdapter;
    private final SparseArray<Fragment> mLoaded = new SparseArray<>();
    private int mCurItem = -1;

    public FragmentPager(Context context) {
        super(context);
    }

    public FragmentPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentsAdapter(IFragmentAdapter adapter) {
        if (mAdapter != null && mLoaded.size() > 0) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mLoaded.size(); i++) {
                // Pages the owner already removed from the manager are skipped.
                if (mLoaded.valueAt(i).isAdded()) {
                    mAdapter.destroyItem(this, mLoaded.keyAt(i), mLoaded.valueAt(i));
                }
            }
            mAdapter.finishUpdate(this);
        }
        mLoaded.clear();
        mCurItem = -1;
        mAdapter = adapter;
        if (adapter == null) {
            return;
        }
        adapter.startUpdate(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isPriorityLoad(i)) {
                mLoaded.put(i, adapter.instantiateItem(this, i));
                adapter.showFragment(this, i, View.GONE);
            }
        }
        adapter.finishUpdate(this);
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || item < 0 || item >= getItemCount()) {
            return;
        }
        mAdapter.startUpdate(this);
        if (mCurItem != item && mLoaded.get(mCurItem) != null) {
            mAdapter.showFragment(this, mCurItem, View.GONE);
        }
        if (mLoaded.get(item) == null) {
            mLoaded.put(item, mAdapter.instantiateItem(this, item));
        }
        mAdapter.showFragment(this, item, View.VISIBLE);
        mAdapter.finishUpdate(this);
        mCurItem = item;
    }

    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getCurItem() {
        return mCurItem;
    }
}
