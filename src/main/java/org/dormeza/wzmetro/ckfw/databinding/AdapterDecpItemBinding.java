/*
 * Binds the group row's icon, text and nested RecyclerView to final fields. inflate builds the
 * view and defers to bind, the only place that looks up children and rejects a layout missing any
 * of them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

/**
 * Binding for the adapter_decp_item layout: a wallet group with its own list of wallets.
 */
public final class AdapterDecpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * The binding only exposes this nested list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView text;

  private AdapterDecpItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RecyclerView rv, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.rv = rv;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDecpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDecpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attaching happens on the next
    // lines, so the row is what gets bound.
    View root = inflater.inflate(R.layout.adapter_decp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDecpItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks icon, then rv, then text. The first one absent ends the block with id still set to
    // its id.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AdapterDecpItemBinding((LinearLayout) rootView, icon, rv, text);
    }
    // Reached only after a break; builds the message from the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
