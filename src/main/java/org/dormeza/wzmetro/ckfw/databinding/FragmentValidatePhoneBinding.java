/*
 * Binds the fragment_validate_phone layout, a LinearLayout root holding phone and code inputs, a
 * get-code view, a code group, a prompt and a submit view. inflate builds the tree and calls bind.
 * bind resolves all six children in a fixed order and stores them as typed public fields. The
 * first child that is absent stops the search and raises an exception naming that id. Callers
 * therefore receive either a binding with every field set or no binding at all.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentValidatePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout codeGroup;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView submit;

  private FragmentValidatePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout codeGroup, @NonNull EditText codeInput, @NonNull TextView getCode,
      @NonNull EditText phoneInput, @NonNull TextView prompt, @NonNull TextView submit) {
    this.rootView = rootView;
    this.codeGroup = codeGroup;
    this.codeInput = codeInput;
    this.getCode = getCode;
    this.phoneInput = phoneInput;
    this.prompt = prompt;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, so the cast in bind sees this layout and not
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_validate_phone, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidatePhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order: code_group, code_input, get_code, phone_input, prompt, submit.
      // If both code_input and prompt were missing, the error would name code_input, because its
      // break skips every later check.
      id = R.id.code_group;
      RelativeLayout codeGroup = rootView.findViewById(id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      // findViewById infers the target type from the variable. If the view with this id is not an
      // EditText, the assignment throws a ClassCastException rather than breaking to the error
      // path.
      id = R.id.phone_input;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // All six lookups passed. The root itself must be a LinearLayout for this cast to succeed.
      return new FragmentValidatePhoneBinding((LinearLayout) rootView, codeGroup, codeInput,
          getCode, phoneInput, prompt, submit);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
