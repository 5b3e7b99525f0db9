package org.dormeza.wzmetro.ckfw.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.common.action.AbstractAction1;
import com.android.mvp.presenter.BasePresenter;
import com.android.mvp.view.BaseFragment;
import com.gyf.immersionbar.ImmersionBar;

import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;

/**
 * Full-screen page drawn under a transparent status bar.
 */
public abstract class BaseImmersionFragment<P extends BasePresenter, V extends ViewBinding> extends BaseFragment<P, V> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * An APermissionAction first shows why the missing permissions are needed.
     */
    @Override
    public void requestPermission(String[] permissions, AbstractAction1<Boolean> action) {
        if (action instanceof APermissionAction) {
            ((APermissionAction<Boolean>) action).onRequestPermissionStart(permissions);
        }
        super.requestPermission(permissions, action);
    }

    /**
     * Opens the internal web page with the given arguments (url, title, local html, bottom button
     * and its events).
     */
    public void startWeb(Bundle bundle) {
        InternalWeb web = new InternalWeb();
        web.setArguments(bundle);
        start(web);
    }
}
