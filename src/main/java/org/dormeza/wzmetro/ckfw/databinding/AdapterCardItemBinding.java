/*
 * Binds the payment card row to five final view fields: the arrow, check and icon images and the
 * open and text labels. Every binding is created through bind, which finds the children by id
 * under the given root and throws if any is absent.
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

/**
 * Binding for the adapter_card_item layout: a payment card row.
 */
public final class AdapterCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView text;

  /**
   * bind is the only caller, so no argument is ever null.
   */
  private AdapterCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView check, @NonNull ImageView icon, @NonNull TextView open,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.check = check;
    this.icon = icon;
    this.open = open;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_card_item, parent, false);
    // Adding the row by hand after inflating keeps the return value the row rather than the
    // parent. Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this labeled block means all five views were found. Any break skips the
    // constructor and falls through to the throw.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AdapterCardItemBinding((LinearLayout) rootView, arrow, check, icon, open, text);
    }
    // getResourceName turns the failing id into its full resource name for the message, for
    // example the name of R.id.open when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
