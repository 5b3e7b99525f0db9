/*
 * Fragment base that paints the toolbar in the red font color and hides its left image and text.
 * Subclasses finish their setup in afterInitView, which initView calls last.
 */
package org.dormeza.wzmetro.ckfw.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.android.mvp.presenter.BasePresenter;

import org.dormeza.wzmetro.ckfw.R;

public abstract class BaseRedDefaultToolbarFragment<P extends BasePresenter, V extends ViewBinding> extends BaseImmersionToolbarFragment<P, V> {


    @Override
    protected void initView(View view) {
        mToolbar.setBackgroundColor(mActivity.getResources().getColor(R.color.font_red_color));

        mLeftImg.setVisibility(View.GONE);
        mLeftTextView.setVisibility(View.GONE);

        afterInitView(view);
    }

    protected abstract void afterInitView(View view);
}
