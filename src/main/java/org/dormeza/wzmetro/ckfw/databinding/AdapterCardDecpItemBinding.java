/*
 * Gives typed access to a wallet row's arrow, check, icon and text views, built either from a
 * fresh inflation or from an existing view. Both inflate overloads end in bind, which does the
 * only lookups and the only validation.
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
 * Binding for the adapter_card_decp_item layout: a digital-currency wallet row.
 */
public final class AdapterCardDecpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Reached only through bind, after every child view was found.
   */
  private AdapterCardDecpItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView check, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.check = check;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCardDecpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCardDecpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the row layout parameters from that parent
    // while still returning the row itself.
    View root = inflater.inflate(R.layout.adapter_card_decp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCardDecpItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null stops the rest and keeps its id for the error
    // message.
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

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AdapterCardDecpItemBinding((LinearLayout) rootView, arrow, check, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
