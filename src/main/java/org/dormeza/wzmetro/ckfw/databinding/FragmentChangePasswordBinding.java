/*
 * Binds the fragment_change_password layout to five typed view references under a LinearLayout
 * root. inflate produces the tree and passes its root to bind. bind resolves cpsw, old_psw,
 * old_psw_wrapper, psw and submit in that order. The first absent view ends the lookups and
 * becomes the subject of the thrown exception, so a holder is returned only when all five exist.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cpsw;

  @NonNull
  public final EditText oldPsw;

  /**
   * A LinearLayout distinct from oldPsw, so the code can show or hide the old-password row as a
   * whole.
   */
  @NonNull
  public final LinearLayout oldPswWrapper;

  @NonNull
  public final EditText psw;

  @NonNull
  public final TextView submit;

  /**
   * Private, so bind is the only producer of instances.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText cpsw,
      @NonNull EditText oldPsw, @NonNull LinearLayout oldPswWrapper, @NonNull EditText psw,
      @NonNull TextView submit) {
    this.rootView = rootView;
    this.cpsw = cpsw;
    this.oldPsw = oldPsw;
    this.oldPswWrapper = oldPswWrapper;
    this.psw = psw;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root suitable layout params; false leaves attaching to the addView
    // call.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // A failed lookup breaks here with id still set to the id it searched for.
    missingId: {
      id = R.id.cpsw;
      EditText cpsw = (EditText) rootView.findViewById(id);
      if (cpsw == null) {
        break missingId;
      }

      id = R.id.old_psw;
      EditText oldPsw = (EditText) rootView.findViewById(id);
      if (oldPsw == null) {
        break missingId;
      }

      id = R.id.old_psw_wrapper;
      // The cast means the view with id old_psw_wrapper must be a LinearLayout.
      LinearLayout oldPswWrapper = (LinearLayout) rootView.findViewById(id);
      if (oldPswWrapper == null) {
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

      // rootView must be a LinearLayout to match the field and getRoot.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, cpsw, oldPsw, oldPswWrapper,
          psw, submit);
    }
    // Example: with cpsw and old_psw present but old_psw_wrapper absent, id is
    // R.id.old_psw_wrapper and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
