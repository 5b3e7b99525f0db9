/*
 * Keeps typed references to the warning dialog's four text views (confirm, more, not-remind and
 * body text) under a LinearLayout root. The inflate overloads create R.layout.dialog_warring and
 * call bind. Bind checks the four ids one after another and throws on the first absent view, so a
 * returned holder has every field set.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class DialogWarringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView notRemind;

  @NonNull
  public final TextView text;

  private DialogWarringBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmButton,
      @NonNull TextView more, @NonNull TextView notRemind, @NonNull TextView text) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.more = more;
    this.notRemind = notRemind;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarringBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflater creates no layout parameters for the root and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_warring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarringBinding bind(@NonNull View rootView) {
    int id;
    // Every exit from this block other than the return goes through a break, so reaching the code
    // after it means a lookup returned null.
    missingId: {
      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.not_remind;
      TextView notRemind = rootView.findViewById(id);
      if (notRemind == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Constructing only here, after all four checks, keeps the @NonNull fields from ever holding
      // null.
      return new DialogWarringBinding((LinearLayout) rootView, confirmButton, more, notRemind,
          text);
    }
    // Example: a layout that has confirm_button but lacks more produces a message naming
    // R.id.more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
