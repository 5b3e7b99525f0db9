package com.android.common.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.android.common.base.SupportFragment;
import com.android.common.manager.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主 Activity 的 Fragment 栈操作: 加载根 Fragment, 打开, 关闭, 回退
 */
public class ActivityDelegateHelper {

    private final FragmentActivity mActivity;
    private int mContainerId;
    private SupportFragment mRootFragment;

    public ActivityDelegateHelper(FragmentActivity activity) {
        mActivity = activity;
        // The page stack lives as long as the host activity that loaded its root page.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY
                    && FragmentManager.getInstance().getStack().contains(mRootFragment)) {
                FragmentManager.getInstance().clear();
            }
        });
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        mContainerId = containerId;
        mRootFragment = toFragment;
        FragmentManager.getInstance().clear();
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment, toFragment.getFragmentId())
                .commitAllowingStateLoss();
        FragmentManager.getInstance().onOpen(toFragment);
    }

    /**
     * Hides the current top page and shows the given one above it.
     */
    public void start(SupportFragment toFragment) {
        if (toFragment == null) {
            return;
        }
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        SupportFragment top = FragmentManager.getInstance().getTopFragment();
        if (top != null) {
            transaction.hide((Fragment) top);
        }
        transaction.add(mContainerId, (Fragment) toFragment, toFragment.getFragmentId())
                .commitAllowingStateLoss();
        FragmentManager.getInstance().onOpen(toFragment);
    }

    /**
     * Closes the top page; the root page stays.
     */
    public void pop() {
        List<SupportFragment> stack = FragmentManager.getInstance().getStack();
        if (stack.size() > 1) {
            popAbove(stack, stack.size() - 2);
        }
    }

    /**
     * Closes every page above the topmost page of the given class; nothing happens if none is open.
     */
    public void popTo(Class<?> target) {
        List<SupportFragment> stack = FragmentManager.getInstance().getStack();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == target) {
                if (i < stack.size() - 1) {
                    popAbove(stack, i);
                }
                return;
            }
        }
    }

    private void popAbove(List<SupportFragment> stack, int index) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        List<SupportFragment> popped = new ArrayList<>(stack.subList(index + 1, stack.size()));
        for (SupportFragment fragment : popped) {
            transaction.remove((Fragment) fragment);
        }
        transaction.show((Fragment) stack.get(index)).commitAllowingStateLoss();
        FragmentManager.getInstance().onPop(popped);
    }

    /**
     * The top page handles back first; otherwise it is closed, and back on the root page finishes
     * the activity.
     */
    public void onBackPressed() {
        SupportFragment top = FragmentManager.getInstance().getTopFragment();
        if (top != null && top.onSupportBackPressed()) {
            return;
        }
        if (FragmentManager.getInstance().getStack().size() > 1) {
            pop();
        } else {
            mActivity.finish();
        }
    }
}
