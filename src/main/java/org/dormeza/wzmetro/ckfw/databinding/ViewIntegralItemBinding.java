/*
 * Binds the view_integral_item layout, which exposes only its LinearLayout root and no child
 * views. inflate builds the tree and calls bind. bind checks only that the root is non-null and of
 * the right type.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.dormeza.wzmetro.ckfw.R;

public final class ViewIntegralItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewIntegralItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntegralItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntegralItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.view_integral_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntegralItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check. A null rootView throws a
    // NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The root must be a LinearLayout, or a ClassCastException is thrown.
    return new ViewIntegralItemBinding((LinearLayout) rootView);
  }
}
