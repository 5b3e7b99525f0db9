/*
 * Binds the fragment_destroy_select layout to five views under a LinearLayoutCompat root. inflate
 * builds the tree and delegates to bind. bind resolves id_card, line, line2, password and phone
 * and throws naming the first one that is absent. Three of these are LinearLayoutCompat
 * containers, and two are plain Views with no cast.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentDestroySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat idCard;

  /**
   * Held as a plain View, so any view class with id line satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayoutCompat password;

  @NonNull
  public final LinearLayoutCompat phone;

  /**
   * Private, so only bind creates instances, and only after all five lookups succeed.
   */
  private FragmentDestroySelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat idCard, @NonNull View line, @NonNull View line2,
      @NonNull LinearLayoutCompat password, @NonNull LinearLayoutCompat phone) {
    this.rootView = rootView;
    this.idCard = idCard;
    this.line = line;
    this.line2 = line2;
    this.password = password;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestroySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestroySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params, and attaching is deferred to addView.
    View root = inflater.inflate(R.layout.fragment_destroy_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestroySelectBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // A break leaves id holding the id whose lookup returned null.
    missingId: {
      id = R.id.id_card;
      LinearLayoutCompat idCard = (LinearLayoutCompat) rootView.findViewById(id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast here, so only presence is checked and any view type is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.password;
      LinearLayoutCompat password = (LinearLayoutCompat) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      LinearLayoutCompat phone = (LinearLayoutCompat) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, matching getRoot's return type.
      return new FragmentDestroySelectBinding((LinearLayoutCompat) rootView, idCard, line, line2,
          password, phone);
    }
    // Example: if id_card, line and line2 resolve but password does not, id is R.id.password and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
