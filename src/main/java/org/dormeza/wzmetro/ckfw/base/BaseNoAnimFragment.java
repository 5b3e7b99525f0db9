/*
 * Fragment base that always suppresses transition animations: onCreateAnimation returns null
 * because the private hasAnimation always returns false.
 */
package org.dormeza.wzmetro.ckfw.base;

import android.view.animation.Animation;

import androidx.viewbinding.ViewBinding;

import com.android.mvp.presenter.BasePresenter;

public abstract class BaseNoAnimFragment<P extends BasePresenter, V extends ViewBinding> extends BaseImmersionFragment<P, V> {



    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return hasAnimation() ? super.onCreateAnimation(transit, enter, nextAnim) : null;
    }

    private boolean hasAnimation() {
        return false;
    }
}
