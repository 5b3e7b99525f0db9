/*
 * Red-toolbar fragment base with transition animations off by default; a subclass can override the
 * protected hasAnimation to return true and get the parent's animation back.
 */
package org.dormeza.wzmetro.ckfw.base;

import android.view.animation.Animation;

import androidx.viewbinding.ViewBinding;

import com.android.mvp.presenter.BasePresenter;

public abstract class BaseRedDefaultToolbarNoAnimFragment<P extends BasePresenter, V extends ViewBinding> extends BaseRedDefaultToolbarFragment<P, V> {

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return hasAnimation() ? super.onCreateAnimation(transit, enter, nextAnim) : null;
    }

    protected boolean hasAnimation() {
        return false;
    }
}
