package com.android.common.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.common.helper.ActivityDelegateHelper;

/**
 * 支持页面栈导航的 Fragment, 由宿主 SupportActivity 的 ActivityDelegateHelper 完成跳转
 */
public class SupportFragmentImp extends Fragment implements SupportFragment {

    private final String mFragmentId = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));

    /** Every page has an arguments bundle, an empty one where its opener (a route) gives none. */
    public SupportFragmentImp() {
        setArguments(new Bundle());
    }

    /**
     * Opens the page above the current top page; child pages open on the host activity's stack too.
     * A null page is ignored.
     */
    public void start(SupportFragmentImp toFragment) {
        ActivityDelegateHelper delegate = getDelegate();
        if (delegate != null) {
            delegate.start(toFragment);
        }
    }

    public void pop() {
        ActivityDelegateHelper delegate = getDelegate();
        if (delegate != null) {
            delegate.pop();
        }
    }

    public void popTo(Class<?> targetFragmentClass) {
        ActivityDelegateHelper delegate = getDelegate();
        if (delegate != null) {
            delegate.popTo(targetFragmentClass);
        }
    }

    private ActivityDelegateHelper getDelegate() {
        FragmentActivity activity = getActivity();
        return activity instanceof SupportActivity ? ((SupportActivity) activity).getSupportDelegate() : null;
    }

    @Override
    public boolean onSupportBackPressed() {
        return false;
    }

    @Override
    public boolean enableTakeScreen() {
        return false;
    }

    @Override
    public String getFragmentId() {
        return mFragmentId;
    }
}
