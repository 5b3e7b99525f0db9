/*
 * Binds the view_label layout, whose root is itself a TextView. bind casts that root once and
 * stores it as both rootView and label, so the two fields refer to the same object. No child
 * lookup takes place, so the only failures are a null root or a root of the wrong type.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.dormeza.wzmetro.ckfw.R;

public final class ViewLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private ViewLabelBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the TextView root itself, which bind then casts.
    View root = inflater.inflate(R.layout.view_label, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException carrying the message "rootView",
    // before the cast.
    Objects.requireNonNull(rootView, "rootView");

    // Throws a ClassCastException if the layout root is not a TextView.
    TextView label = (TextView) rootView;
    // Passing the same view twice means changes made through label also affect getRoot's view.
    return new ViewLabelBinding(label, label);
  }
}
