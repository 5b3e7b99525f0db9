package com.android.mvp.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.android.common.action.AbstractAction1;
import com.android.common.base.SupportFragmentImp;
import com.android.mvp.presenter.BasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * MVP 页面基类: 按泛型参数创建 Presenter P 并填充 ViewBinding V, 提供加载/空/错误状态视图和权限申请
 */
public abstract class BaseFragment<P extends BasePresenter, V extends ViewBinding> extends SupportFragmentImp implements BaseView {

    public V binding;
    protected P mPresenter;
    protected FragmentActivity mActivity;
    /**
     * The page content together with its state views.
     */
    protected View mStatusRootLayout;

    private LinearLayout mStateView;
    private ProgressBar mStateProgress;
    private TextView mStateText;

    private AbstractAction1<Boolean> mPermissionAction;
    private final ActivityResultLauncher<String[]> mPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    protected abstract void initView(View view);

    /**
     * A page's own content view; null uses the binding's root.
     */
    protected View contentLayout() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Class<?> bindingClass = findTypeArgument(ViewBinding.class);
        if (bindingClass != null) {
            binding = inflateBinding(bindingClass, inflater, container);
        }
        FrameLayout statusRoot = new FrameLayout(inflater.getContext());
        mStatusRootLayout = statusRoot;
        View content = contentLayout();
        if (content == null && binding != null) {
            content = binding.getRoot();
        }
        if (content != null) {
            statusRoot.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mStateView = createStateView(inflater.getContext());
        statusRoot.addView(mStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createRootView(statusRoot);
    }

    /**
     * The fragment's whole view built around the content with its state views.
     */
    protected View createRootView(View statusRootLayout) {
        return statusRootLayout;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<?> presenterClass = findTypeArgument(BasePresenter.class);
        if (presenterClass != null) {
            mPresenter = (P) newInstance(presenterClass);
            mPresenter.attachView(this, mActivity);
        }
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void showProgress() {
        showState(true, null, false);
    }

    public void showContentView() {
        if (mStateView != null) {
            mStateView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        showState(false, "暂无数据", false);
    }

    public void showErrorView() {
        showState(false, "加载失败，点击重试", true);
    }

    public void showCustomErrorView(String msg) {
        showState(false, msg, true);
    }

    /**
     * Called when the error view is tapped and customRetry did not handle it.
     */
    public void retry() {
        if (mPresenter != null) {
            mPresenter.retry();
        }
    }

    /**
     * Lets a page handle the error view's tap itself; true means handled.
     */
    public boolean customRetry() {
        return false;
    }

    @Override
    public void requestPermission(String[] permissions, AbstractAction1<Boolean> action) {
        if (allGranted(permissions)) {
            deliverPermission(action, true);
            return;
        }
        mPermissionAction = action;
        mPermissionLauncher.launch(permissions);
    }

    /**
     * Only reports whether all permissions are held; never asks the user.
     */
    public void checkPermission(String[] permissions, AbstractAction1<Boolean> action) {
        deliverPermission(action, allGranted(permissions));
    }

    public void hideInput() {
        if (mActivity == null) {
            return;
        }
        View focus = mActivity.getCurrentFocus();
        View target = focus != null ? focus : getView();
        if (target != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        AbstractAction1<Boolean> action = mPermissionAction;
        mPermissionAction = null;
        if (action != null) {
            deliverPermission(action, !result.isEmpty() && !result.containsValue(false));
        }
    }

    private void deliverPermission(AbstractAction1<Boolean> action, boolean granted) {
        action.onNext(granted);
        action.onComplete();
    }

    private void showState(boolean progress, String text, boolean retry) {
        if (mStateView == null) {
            return;
        }
        mStateProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        mStateText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        mStateText.setText(text);
        mStateText.setOnClickListener(retry ? v -> {
            if (!customRetry()) {
                retry();
            }
        } : null);
        mStateView.setVisibility(View.VISIBLE);
    }

    private LinearLayout createStateView(Context context) {
        LinearLayout stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        // Blocks touches to the content below while a state is shown.
        stateView.setClickable(true);
        stateView.setVisibility(View.GONE);
        mStateProgress = new ProgressBar(context);
        stateView.addView(mStateProgress);
        mStateText = new TextView(context);
        mStateText.setTextColor(Color.GRAY);
        mStateText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mStateText.setPadding(padding, padding, padding, padding);
        stateView.addView(mStateText);
        return stateView;
    }

    /**
     * The first class among the generic superclass arguments of this page's hierarchy that is a
     * subtype of the given type.
     */
    private Class<?> findTypeArgument(Class<?> bound) {
        for (Class<?> clazz = getClass(); clazz != null && clazz != BaseFragment.class; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class && bound.isAssignableFrom((Class<?>) argument)) {
                    return (Class<?>) argument;
                }
            }
        }
        return null;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <B> B inflateBinding(Class<?> bindingClass, LayoutInflater inflater, ViewGroup container) {
        try {
            return (B) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
    }
}
