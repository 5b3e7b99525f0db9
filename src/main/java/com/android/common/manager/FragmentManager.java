/*
 * Singleton record of the open page stack, bottom first. onOpen pushes one page and onPop removes
 * a batch, and each notifies the listener. clear empties the stack and also drops the listener, so
 * a listener must be set again after every clear. getStack and getUserOpenTask return fresh lists,
 * so callers can iterate them while the stack changes.
 */
package com.android.common.manager;

import com.android.common.base.SupportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录用户打开的 Fragment 栈, 由 ActivityDelegateHelper 在 start/pop 时维护
 */
public class FragmentManager {

    private static final FragmentManager INSTANCE = new FragmentManager();

    private final List<SupportFragment> mStack = new ArrayList<>();

    private OnFragmentListener mOnFragmentListener;

    public static FragmentManager getInstance() {
        return INSTANCE;
    }

    /**
     * The class names of the open pages, bottom first.
     */
    public static List<String> getUserOpenTask() {
        List<String> task = new ArrayList<>();
        for (SupportFragment fragment : INSTANCE.getStack()) {
            task.add(fragment.getClass().getName());
        }
        return task;
    }

    public SupportFragment getTopFragment() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    public List<SupportFragment> getStack() {
        // A copy is returned, so changing the result never changes the stack.
        return new ArrayList<>(mStack);
    }

    public void setOnFragmentListener(OnFragmentListener onFragmentListener) {
        mOnFragmentListener = onFragmentListener;
    }

    public void onOpen(SupportFragment fragment) {
        mStack.add(fragment);
        if (mOnFragmentListener != null) {
            mOnFragmentListener.onFragmentOpen(fragment);
        }
    }

    public void onPop(List<SupportFragment> popped) {
        // removeAll matches by equals, so every occurrence of each popped page is removed; the
        // listener hears one call per batch and is not told which pages went.
        mStack.removeAll(popped);
        if (mOnFragmentListener != null) {
            mOnFragmentListener.onFragmentPop();
        }
    }

    public void clear() {
        mStack.clear();
        // The listener goes with the stack, so anything still interested must register again.
        mOnFragmentListener = null;
    }

    public interface OnFragmentListener {
        void onFragmentPop();

        void onFragmentOpen(SupportFragment f);
    }
}
