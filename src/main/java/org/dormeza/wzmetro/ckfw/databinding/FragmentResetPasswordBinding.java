/*
 * Wraps the reset-password layout, a LinearLayout root holding two EditText fields, cpsw and psw,
 * and a TextView, submit. The inflate overloads funnel into bind, which finds all three views by
 * ID and throws if any is absent. The views are then passed to the private constructor, so every
 * field of a returned binding is non-null.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cpsw;

  @NonNull
  public final EditText psw;

  @NonNull
  public final TextView submit;

  /**
   * Private, so the only path to an instance is bind, after all three lookups succeed.
   */
  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText cpsw,
      @NonNull EditText psw, @NonNull TextView submit) {
    this.rootView = rootView;
    this.cpsw = cpsw;
    this.psw = psw;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; when attachToParent is true it is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order cpsw, psw, submit. If both EditTexts are missing, the error names
      // cpsw.
      id = R.id.cpsw;
      EditText cpsw = (EditText) rootView.findViewById(id);
      if (cpsw == null) {
        break missingId;
      }

      id = R.id.psw;
      EditText psw = (EditText) rootView.findViewById(id);
      if (psw == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound tree has a
      // different root class.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, cpsw, psw, submit);
    }
    // For example, a tree lacking submit reaches this point with id equal to R.id.submit, so the
    // message ends in ":id/submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
