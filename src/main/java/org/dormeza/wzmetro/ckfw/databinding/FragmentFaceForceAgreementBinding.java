/*
 * Binds the fragment_face_force_agreement layout to a CheckBox and two TextViews under a
 * LinearLayoutCompat root. inflate builds the view tree and passes its root to bind. bind resolves
 * checkbox2, next_btn and text2 in that order. If any is absent, it throws naming the first
 * missing id; otherwise it returns a holder whose final fields point into that tree.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentFaceForceAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView text2;

  /**
   * Private, so bind is the only producer and the fields are never null after it.
   */
  private FragmentFaceForceAgreementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckBox checkbox2, @NonNull TextView nextBtn, @NonNull TextView text2) {
    this.rootView = rootView;
    this.checkbox2 = checkbox2;
    this.nextBtn = nextBtn;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceForceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceForceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build matching layout params; attaching is handled
    // below.
    View root = inflater.inflate(R.layout.fragment_face_force_agreement, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceForceAgreementBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before every lookup, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.checkbox2;
      CheckBox checkbox2 = (CheckBox) rootView.findViewById(id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = (TextView) rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = (TextView) rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat to satisfy this cast.
      return new FragmentFaceForceAgreementBinding((LinearLayoutCompat) rootView, checkbox2, nextBtn,
          text2);
    }
    // Example: if checkbox2 and next_btn resolve but text2 does not, id is R.id.text2 and the
    // exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
