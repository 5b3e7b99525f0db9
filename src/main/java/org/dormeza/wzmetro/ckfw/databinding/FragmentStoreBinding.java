/*
 * Binds the fragment_store layout, whose LinearLayout root is itself the store container, so bind
 * only casts the root and looks up no children. inflate builds the view from the resource and
 * passes it to bind.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because both fields are assigned the layout root.
   */
  @NonNull
  public final LinearLayout storeContainer;

  private FragmentStoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout storeContainer) {
    this.rootView = rootView;
    this.storeContainer = storeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named after rootView instead of a failure
    // further down.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    LinearLayout storeContainer = (LinearLayout) rootView;

    return new FragmentStoreBinding((LinearLayout) rootView, storeContainer);
  }
}
