/*
 * Extends the toolbar page with a full-screen message overlay layered above the normal content,
 * and fits the toolbar under the status bar each time the page is shown. createRootView wraps the
 * parent's view in a FrameLayout and appends the overlay. createMessageDialog builds that overlay
 * in code and records its parts in the protected fields. Subclasses then set the message, wire the
 * two buttons and toggle the overlay's visibility.
 */
package org.dormeza.wzmetro.ckfw.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.base.view.BaseToolbarFragment;
import com.android.common.action.AbstractAction1;
import com.android.mvp.presenter.BasePresenter;
import com.gyf.immersionbar.ImmersionBar;

import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;

/**
 * Toolbar page whose toolbar sits under a transparent status bar, with an inline message dialog
 * (mMessageDialog, hidden until a page shows it).
 */
public abstract class BaseImmersionToolbarFragment<P extends BasePresenter, V extends ViewBinding> extends BaseToolbarFragment<P, V> {

    /**
     * These are assigned only inside createRootView, so they stay null until the root view exists.
     */
    protected View mMessageDialog;
    protected TextView mDialogMessage;
    protected Button mConfirmButton;
    protected Button mCancelButton;

    @Override
    protected View createRootView(View statusRootLayout) {
        Context context = statusRootLayout.getContext();
        FrameLayout root = new FrameLayout(context);
        root.addView(super.createRootView(statusRootLayout));
        // Added second, so it draws above the page content and covers it completely when visible.
        root.addView(createMessageDialog(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplied whenever the page comes back from hidden, so the bar settings return after
        // another page was shown.
        if (!hidden) {
            initImmersionBar();
        }
    }

    public void initImmersionBar() {
        // titleBar pads mToolbar by the status bar height, so the toolbar content is not drawn
        // under the status bar.
        ImmersionBar.with(this).titleBar(mToolbar).init();
    }

    @Override
    public void requestPermission(String[] permissions, AbstractAction1<Boolean> action) {
        // An APermissionAction gets the chance to explain the permissions before the parent makes
        // the request.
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

    private View createMessageDialog(Context context) {
        // Converts 16 dp to pixels; at density 3.0 this gives 48 px, and the box's side margins
        // are twice that, 96 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        FrameLayout dialog = new FrameLayout(context);
        // An alpha of 0x99 (153 of 255) dims the page behind to about 60 percent.
        dialog.setBackgroundColor(0x99000000);
        // Because it is clickable, the dimmed layer consumes touches, so the page below cannot be
        // tapped while the overlay is shown.
        dialog.setClickable(true);
        dialog.setVisibility(View.GONE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(padding, padding, padding, padding);
        mDialogMessage = new TextView(context);
        mDialogMessage.setTextColor(Color.BLACK);
        mDialogMessage.setGravity(Gravity.CENTER);
        mDialogMessage.setPadding(0, padding, 0, padding);
        box.addView(mDialogMessage);

        LinearLayout buttons = new LinearLayout(context);
        mCancelButton = new Button(context);
        mCancelButton.setText("取消");
        // Zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mConfirmButton = new Button(context);
        mConfirmButton.setText("确定");
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);

        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        boxParams.setMargins(padding * 2, 0, padding * 2, 0);
        dialog.addView(box, boxParams);
        mMessageDialog = dialog;
        return dialog;
    }
}
