/*
 * Binds the view_person_item layout, a LinearLayout root with an AppCompatImageView icon, a plain
 * View line and a TextView text. inflate builds the tree and calls bind. bind finds the three
 * children in order and returns them as typed fields, or throws naming the first one it cannot
 * find. line is held as a base View, so callers can only use general View operations on it without
 * casting.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class ViewPersonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  private ViewPersonItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull View line, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root, so bind casts and searches this layout rather than parent.
    View root = inflater.inflate(R.layout.view_person_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      // findViewById infers AppCompatImageView from the variable. A view with this id of another
      // class throws a ClassCastException instead of breaking out.
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as View, so any view with this id is accepted and only its absence fails.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // icon, line and text all exist. The root must be a LinearLayout for this cast.
      return new ViewPersonItemBinding((LinearLayout) rootView, icon, line, text);
    }
    // id identifies the first of icon, line or text that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
