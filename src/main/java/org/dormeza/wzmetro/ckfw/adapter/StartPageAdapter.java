/*
 * Feeds a pager with fragments taken from a list of FragmentModel. The pager must call
 * startUpdate, then instantiateItem, showFragment or destroyItem as needed, then finishUpdate,
 * which commits everything those calls queued in one go. If finishUpdate is not called, the queued
 * changes stay uncommitted.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentModel;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.IFragmentAdapter;

/**
 * Puts the fragments of a FragmentModel list into a FragmentPager, one transaction per update.
 * A fragment already in the manager under the page's tag (after a restore) is reused.
 */
public class StartPageAdapter implements IFragmentAdapter {
    private final FragmentManager mFragmentManager;
    private final List<FragmentModel> mModels;
    /**
     * Opened lazily by transaction() and shared by every call within one update; it is null
     * between updates.
     */
    private FragmentTransaction mCurTransaction;

    public StartPageAdapter(FragmentManager fragmentManager, List<FragmentModel> models) {
        mFragmentManager = fragmentManager;
        mModels = models;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag and is the target of each add, so a
        // container without an id is rejected before anything is queued.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("FragmentPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = find(container, position);
        if (fragment != null) {
            return fragment;
        }
        fragment = mModels.get(position).getFragment();
        transaction().add(container.getId(), fragment, tag(container, position));
        return fragment;
    }

    @Override
    public void showFragment(ViewGroup container, int position, int visible) {
        // Falls back to the model's own fragment when nothing is tagged for this position yet.
        Fragment fragment = find(container, position);
        if (fragment == null) {
            fragment = mModels.get(position).getFragment();
        }
        if (visible == View.VISIBLE) {
            transaction().show(fragment);
        } else {
            transaction().hide(fragment);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously, so the tagged fragments can already be found in the next
            // update. Allowing state loss lets this run after the host has saved its state, but
            // those changes are then lost on restore.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isPriorityLoad(int position) {
        return mModels.get(position).isPriorityLoad();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private Fragment find(ViewGroup container, int position) {
        return mFragmentManager.findFragmentByTag(tag(container, position));
    }

    /**
     * For example, container id 2131 and position 0 give "fragment_pager:2131:0". The same pair
     * always maps to the same tag, which is what lets a fragment be reused after a restore.
     */
    private static String tag(ViewGroup container, int position) {
        return "fragment_pager:" + container.getId() + ":" + position;
    }
}
