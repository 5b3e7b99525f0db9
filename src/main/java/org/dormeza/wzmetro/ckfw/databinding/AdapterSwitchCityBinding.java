/*
 * Binds the city row layout to two images, check and logo, and three labels, isOpen, name and
 * open. The inflate overloads create the row and pass it to bind. bind finds all five views by id
 * and builds the fixed binding, or throws naming the first id it could not find.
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
 * Binding for the adapter_switch_city layout: a city row of the interconnection list.
 */
public final class AdapterSwitchCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * Looked up as R.id.is_open; the field uses the camel-case form of that id.
   */
  @NonNull
  public final TextView isOpen;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView open;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private AdapterSwitchCityBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull TextView isOpen, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull TextView open) {
    this.rootView = rootView;
    this.check = check;
    this.isOpen = isOpen;
    this.logo = logo;
    this.name = name;
    this.open = open;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSwitchCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSwitchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the return value is the row. Attaching, when asked, is done
    // by addView right after.
    View root = inflater.inflate(R.layout.adapter_switch_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSwitchCityBinding bind(@NonNull View rootView) {
    int id;
    // The order is check, is_open, logo, name, open. For example, a row lacking both logo and name
    // breaks at logo.
    missingId: {
      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.is_open;
      TextView isOpen = rootView.findViewById(id);
      if (isOpen == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      return new AdapterSwitchCityBinding((LinearLayout) rootView, check, isOpen, logo, name, open);
    }
    // Turns the stored id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
