/*
 * Gives typed access to the account and security screen, a LinearLayoutCompat root with four
 * RelativeLayout rows: destroyFace, destroyJtbcxm, destroyUser and resetPassword. The inflate
 * overloads build R.layout.fragment_account_and_security and call bind, which finds each row by id
 * and constructs the holder only when all four exist.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentAccountAndSecurityBinding implements ViewBinding {
  /**
   * The root is the AndroidX LinearLayoutCompat, so getRoot narrows the ViewBinding return type to
   * it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each row is typed as RelativeLayout, the class its id must have in the layout or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout destroyFace;

  @NonNull
  public final RelativeLayout destroyJtbcxm;

  @NonNull
  public final RelativeLayout destroyUser;

  @NonNull
  public final RelativeLayout resetPassword;

  private FragmentAccountAndSecurityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout destroyFace, @NonNull RelativeLayout destroyJtbcxm,
      @NonNull RelativeLayout destroyUser, @NonNull RelativeLayout resetPassword) {
    this.rootView = rootView;
    this.destroyFace = destroyFace;
    this.destroyJtbcxm = destroyJtbcxm;
    this.destroyUser = destroyUser;
    this.resetPassword = resetPassword;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so the optional attach below is the only
    // place the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_account_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountAndSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is destroy_face, destroy_jtbcxm, destroy_user, reset_password; the exception
    // reports the first of these that returns null.
    missingId: {
      id = R.id.destroy_face;
      RelativeLayout destroyFace = rootView.findViewById(id);
      if (destroyFace == null) {
        break missingId;
      }

      id = R.id.destroy_jtbcxm;
      RelativeLayout destroyJtbcxm = rootView.findViewById(id);
      if (destroyJtbcxm == null) {
        break missingId;
      }

      id = R.id.destroy_user;
      RelativeLayout destroyUser = rootView.findViewById(id);
      if (destroyUser == null) {
        break missingId;
      }

      id = R.id.reset_password;
      RelativeLayout resetPassword = rootView.findViewById(id);
      if (resetPassword == null) {
        break missingId;
      }

      return new FragmentAccountAndSecurityBinding((LinearLayoutCompat) rootView, destroyFace,
          destroyJtbcxm, destroyUser, resetPassword);
    }
    // getResourceName turns the numeric id into a readable name, so the message shows which layout
    // entry is missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
