/*
 * Holds typed references to the views of the fragment_bind_card layout, so callers can reach its
 * inputs without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves nine ids under that root and builds the holder, and it can also be
 * called directly on a tree that is already inflated. All references are final and set once, and
 * getRoot returns the LinearLayout at the top of the tree.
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
import org.dormeza.wzmetro.ckfw.ui.component.view.CertifyTextView;

public final class FragmentBindCardBinding implements ViewBinding {
  /**
   * Private, so callers reach the top view only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bankNumber;

  @NonNull
  public final LinearLayout bankWrapper;

  @NonNull
  public final EditText certifyNumber;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  /**
   * Declared as the project's CertifyTextView, so the view with id select in the layout must be of
   * that class or the cast in bind fails.
   */
  @NonNull
  public final CertifyTextView select;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView text;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that each
   * argument is non-null.
   */
  private FragmentBindCardBinding(@NonNull LinearLayout rootView, @NonNull EditText bankNumber,
      @NonNull LinearLayout bankWrapper, @NonNull EditText certifyNumber,
      @NonNull CheckBox checkbox, @NonNull EditText name, @NonNull EditText phone,
      @NonNull CertifyTextView select, @NonNull TextView submit, @NonNull TextView text) {
    this.rootView = rootView;
    this.bankNumber = bankNumber;
    this.bankWrapper = bankWrapper;
    this.certifyNumber = certifyNumber;
    this.checkbox = checkbox;
    this.name = name;
    this.phone = phone;
    this.select = select;
    this.submit = submit;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit the parent's type, while
    // false defers attaching to the addView below, so bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_bind_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindCardBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the id that failed.
    missingId: {
      id = R.id.bank_number;
      EditText bankNumber = (EditText) rootView.findViewById(id);
      if (bankNumber == null) {
        break missingId;
      }

      id = R.id.bank_wrapper;
      LinearLayout bankWrapper = (LinearLayout) rootView.findViewById(id);
      if (bankWrapper == null) {
        break missingId;
      }

      id = R.id.certify_number;
      EditText certifyNumber = (EditText) rootView.findViewById(id);
      if (certifyNumber == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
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

      id = R.id.select;
      CertifyTextView select = (CertifyTextView) rootView.findViewById(id);
      if (select == null) {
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

      // The root itself must be a LinearLayout, because getRoot and the field are typed that way.
      return new FragmentBindCardBinding((LinearLayout) rootView, bankNumber, bankWrapper,
          certifyNumber, checkbox, name, phone, select, submit, text);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, if
    // bank_number and bank_wrapper are found but certify_number is not, id is R.id.certify_number
    // here, and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
