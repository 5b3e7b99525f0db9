/*
 * Binds the fragment_change_nice_name layout to an EditText and a TextView under a LinearLayout
 * root. inflate builds the tree and delegates to bind, which checks both ids before constructing
 * the holder. If either view is absent, bind throws with the missing id's resource name.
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

public final class FragmentChangeNiceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText niceName;

  @NonNull
  public final TextView submit;

  /**
   * Private, so instances are made only by bind once both views are found.
   */
  private FragmentChangeNiceNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText niceName, @NonNull TextView submit) {
    this.rootView = rootView;
    this.niceName = niceName;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeNiceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeNiceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_change_nice_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeNiceNameBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was absent.
    missingId: {
      id = R.id.nice_name;
      EditText niceName = (EditText) rootView.findViewById(id);
      if (niceName == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentChangeNiceNameBinding((LinearLayout) rootView, niceName, submit);
    }
    // Example: if nice_name is found but submit is not, id is R.id.submit here and its name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
