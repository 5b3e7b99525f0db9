/*
 * Binds the fragment_validate_password layout to typed references for its input field and submit
 * view. Either inflate overload builds the tree and passes the root to bind. bind checks each
 * required child in turn and fails on the first one it cannot find. A binding is only created once
 * both views are found, so its public fields are never null.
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

public final class FragmentValidatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView submit;

  private FragmentValidatePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull TextView submit) {
    this.rootView = rootView;
    this.input = input;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, with no parent to resolve the root's layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind casts and
    // searches. With true, inflate would return parent and the cast below would operate on the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_validate_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidatePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must really be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new FragmentValidatePasswordBinding((LinearLayout) rootView, input, submit);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName turns it
    // into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
