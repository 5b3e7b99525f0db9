/*
 * Binds the fragment_destroy_user_agreement layout to two TextViews under a LinearLayoutCompat
 * root. inflate turns the layout into a view tree and passes the root to bind. bind checks
 * agreement and then submit, and it returns a holder only if both exist. Otherwise it throws an
 * exception naming the first id that was absent.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentDestroyUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView submit;

  /**
   * Private, so bind is the only place instances are made.
   */
  private FragmentDestroyUserAgreementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView agreement, @NonNull TextView submit) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestroyUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestroyUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_destroy_user_agreement, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestroyUserAgreementBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is assigned before each search, so a break leaves it naming the absent view.
    missingId: {
      id = R.id.agreement;
      TextView agreement = (TextView) rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat.
      return new FragmentDestroyUserAgreementBinding((LinearLayoutCompat) rootView, agreement,
          submit);
    }
    // Example: if agreement is found but submit is not, id is R.id.submit and the exception ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
