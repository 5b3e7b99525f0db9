/*
 * Binds the fragment_destroy_user layout to two EditTexts and a submit TextView under a
 * LinearLayoutCompat root. inflate creates the tree and delegates to bind. bind resolves input,
 * input_phone and submit in order and stops at the first absent one. It then throws with that id's
 * resource name rather than returning a partly filled holder.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentDestroyUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final TextView submit;

  /**
   * Private, so instances come only from bind once all three views are found.
   */
  private FragmentDestroyUserBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText input, @NonNull EditText inputPhone, @NonNull TextView submit) {
    this.rootView = rootView;
    this.input = input;
    this.inputPhone = inputPhone;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestroyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestroyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater pick layout params; attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_destroy_user, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestroyUserBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // After a break, id still holds the id whose lookup failed.
    missingId: {
      id = R.id.input;
      EditText input = (EditText) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = (EditText) rootView.findViewById(id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new FragmentDestroyUserBinding((LinearLayoutCompat) rootView, input, inputPhone,
          submit);
    }
    // Example: with input present and input_phone absent, id is R.id.input_phone and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
