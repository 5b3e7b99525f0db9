/*
 * Gives typed access to the fragment_pay_card_detail layout, whose root is a LinearLayout holding
 * five required child views. Both inflate overloads inflate the layout and hand its root to bind.
 * bind finds each child by id in a fixed order. It builds the binding through the private
 * constructor only when all five are present, and otherwise throws with the first missing id's
 * name.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentPayCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout setMaster;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout unbind;

  /**
   * The constructor is private, so instances come only from bind, after each view has passed its
   * null check.
   */
  private FragmentPayCardDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull ImageView icon, @NonNull LinearLayout setMaster, @NonNull TextView type,
      @NonNull LinearLayout unbind) {
    this.rootView = rootView;
    this.account = account;
    this.icon = icon;
    this.setMaster = setMaster;
    this.type = type;
    this.unbind = unbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater, so bind receives the inflated root.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pay_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayCardDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets a break report exactly which view was missing. For
    // example, if account and icon are found but set_master is not, id stays R.id.set_master and
    // type and unbind are not searched.
    missingId: {
      id = R.id.account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.set_master;
      LinearLayout setMaster = rootView.findViewById(id);
      if (setMaster == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.unbind;
      LinearLayout unbind = rootView.findViewById(id);
      if (unbind == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeeded. The cast requires the root to
      // be a LinearLayout.
      return new FragmentPayCardDetailBinding((LinearLayout) rootView, account, icon, setMaster,
          type, unbind);
    }
    // The failing id is turned into its package:id/entry name, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
