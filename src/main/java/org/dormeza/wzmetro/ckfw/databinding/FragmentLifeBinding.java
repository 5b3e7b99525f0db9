/*
 * Binds the fragment_life layout, whose root is itself the FrameLayout exposed as lifeWrapper, so
 * no child lookup is done. inflate builds the tree and calls bind, which checks the root for null
 * and wraps it.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

@SuppressWarnings("all")
public final class FragmentLifeBinding implements ViewBinding {
  /**
   * The same object as lifeWrapper in every binding that bind builds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lifeWrapper;

  private FragmentLifeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lifeWrapper) {
    this.rootView = rootView;
    this.lifeWrapper = lifeWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById call: the root is used as lifeWrapper, so getRoot and lifeWrapper
    // return the same object.
    FrameLayout lifeWrapper = (FrameLayout) rootView;

    return new FragmentLifeBinding((FrameLayout) rootView, lifeWrapper);
  }
}
