/*
 * Binds the fragment_bind_interconnection_info layout to seven typed, final view references that
 * callers can read directly. Inflation goes through inflate, which hands the new root to bind.
 * bind looks up each id in a fixed order and stops at the first one that is absent. A missing view
 * makes bind throw instead of returning a holder with a null field.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentBindInterconnectionInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the LinearLayout that heads the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bankCard;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText idCard;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentBindInterconnectionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bankCard, @NonNull CheckBox checkbox, @NonNull EditText idCard,
      @NonNull EditText name, @NonNull EditText phone, @NonNull TextView submit,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.bankCard = bankCard;
    this.checkbox = checkbox;
    this.idCard = idCard;
    this.name = name;
    this.phone = phone;
    this.submit = submit;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindInterconnectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindInterconnectionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens separately below, and only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_bind_interconnection_info, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindInterconnectionInfoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The break target; id holds whichever lookup failed last.
    missingId: {
      id = R.id.bank_card;
      // findViewById searches rootView and its descendants, and the cast requires the view to be
      // an EditText.
      EditText bankCard = (EditText) rootView.findViewById(id);
      if (bankCard == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.id_card;
      EditText idCard = (EditText) rootView.findViewById(id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = (EditText) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentBindInterconnectionInfoBinding((LinearLayout) rootView, bankCard, checkbox,
          idCard, name, phone, submit, text);
    }
    // For example, if bank_card, checkbox and id_card resolve but name does not, id is R.id.name
    // and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
