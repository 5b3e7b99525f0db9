/*
 * Puts every page's content under a toolbar that is built in code. createRootView stacks the
 * toolbar above the content in a vertical layout. createToolbar fills the protected views, which
 * subclasses then fill with text or reveal. Both the left icon and the left text call leftClick,
 * which by default hides the keyboard and pops the page through the base fragment. Subclasses
 * override leftClick to change back behaviour.
 */
package com.android.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.android.mvp.presenter.BasePresenter;
import com.android.mvp.view.BaseFragment;

/**
 * 带标题栏的页面: 左侧返回图标/文字, 居中标题, 右侧文字; 标题栏下方为页面内容
 */
public abstract class BaseToolbarFragment<P extends BasePresenter, V extends ViewBinding> extends BaseFragment<P, V> {

    /**
     * These views are assigned in createToolbar, so they stay null until createRootView has run.
     */
    protected View mToolbar;
    protected TextView mTitle;
    protected ImageView mLeftImg;
    protected TextView mLeftTextView;
    protected TextView mRightTextView;

    @Override
    protected View createRootView(View statusRootLayout) {
        Context context = statusRootLayout.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The toolbar takes only its own height.
        root.addView(createToolbar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the content all the space left below the toolbar.
        root.addView(statusRootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * The toolbar's left icon and text call this; by default it closes the page.
     */
    public void leftClick() {
        hideInput();
        pop();
    }

    private View createToolbar(Context context) {
        // The pixel value of 48dp, for example 144 px at density 3.0, serves as the toolbar's
        // minimum height, the back icon's square size and the height of every toolbar child.
        int height = dp(context, 48);
        FrameLayout toolbar = new FrameLayout(context);
        toolbar.setMinimumHeight(height);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mLeftImg = new ImageView(context);
        // The appcompat back-arrow drawable, tinted white so it matches the white toolbar text.
        mLeftImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mLeftImg.setColorFilter(Color.WHITE);
        mLeftImg.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImg.setOnClickListener(v -> leftClick());
        left.addView(mLeftImg, new LinearLayout.LayoutParams(height, height));
        mLeftTextView = createText(context, 16);
        // The left text starts hidden, so only the back icon shows until a subclass reveals the
        // text.
        mLeftTextView.setVisibility(View.GONE);
        mLeftTextView.setOnClickListener(v -> leftClick());
        left.addView(mLeftTextView);
        // Children are layered in a FrameLayout by gravity, so the title stays centred on the
        // toolbar whatever the widths of the left and right parts are.
        toolbar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.BOTTOM));

        mTitle = createText(context, 18);
        mTitle.setSingleLine(true);
        toolbar.addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        mRightTextView = createText(context, 16);
        mRightTextView.setPadding(dp(context, 16), 0, dp(context, 16), 0);
        mRightTextView.setVisibility(View.GONE);
        toolbar.addView(mRightTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.BOTTOM));
        mToolbar = toolbar;
        return toolbar;
    }

    private static TextView createText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    private static int dp(Context context, int dp) {
        // The cast truncates toward zero: 16dp at density 1.5 gives 24 px, and at density 2.625
        // gives 42 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
