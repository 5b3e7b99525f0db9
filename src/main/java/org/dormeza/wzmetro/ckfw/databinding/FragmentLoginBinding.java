/*
 * Gives typed access to the views of the fragment_login layout, so that callers do not repeat id
 * lookups. Either inflate overload inflates the layout and passes its root to bind, or a caller
 * can call bind directly on a tree that already exists. bind looks up all nineteen child views by
 * id in a fixed order. It then hands them to the private constructor, or throws an exception that
 * names the first id it could not find. The references are final and are fixed once the object is
 * built.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.ClickTextView;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final LinearLayout agreementGroup;

  @NonNull
  public final LinearLayout alipayLogin;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout codeGroup;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView login;

  @NonNull
  public final LinearLayout mainWrapper;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText pswInput;

  @NonNull
  public final TextView register;

  @NonNull
  public final ClickTextView submit;

  @NonNull
  public final TextView switchLogin;

  @NonNull
  public final TextView terms;

  @NonNull
  public final LinearLayout wechatLogin;

  /**
   * The constructor is private, so bind is the only way to build an instance. Every argument has
   * therefore passed a null check, which keeps the NonNull promise on each public field.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreement,
      @NonNull LinearLayout agreementGroup, @NonNull LinearLayout alipayLogin,
      @NonNull AppCompatImageView appCompatImageView, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout codeGroup, @NonNull EditText codeInput,
      @NonNull TextView forgotPassword, @NonNull TextView getCode,
      @NonNull LinearLayout linearLayout, @NonNull TextView login,
      @NonNull LinearLayout mainWrapper, @NonNull EditText phoneInput, @NonNull EditText pswInput,
      @NonNull TextView register, @NonNull ClickTextView submit, @NonNull TextView switchLogin,
      @NonNull TextView terms, @NonNull LinearLayout wechatLogin) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.agreementGroup = agreementGroup;
    this.alipayLogin = alipayLogin;
    this.appCompatImageView = appCompatImageView;
    this.checkbox = checkbox;
    this.codeGroup = codeGroup;
    this.codeInput = codeInput;
    this.forgotPassword = forgotPassword;
    this.getCode = getCode;
    this.linearLayout = linearLayout;
    this.login = login;
    this.mainWrapper = mainWrapper;
    this.phoneInput = phoneInput;
    this.pswInput = pswInput;
    this.register = register;
    this.submit = submit;
    this.switchLogin = switchLogin;
    this.terms = terms;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters that suit it.
    // Attachment is handled below, which keeps the return value the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. A null
    // parent is allowed only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view still throws even though the root may already
    // sit inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource id in id before it searches. If a lookup returns null and
    // breaks out of this labeled block, id still names the view that was not found. Lookups stop
    // at the first miss. For example, if agreement is found but agreement_group is not, id is left
    // at R.id.agreement_group and no later id is searched.
    missingId: {
      id = R.id.agreement;
      // findViewById searches rootView and all of its descendants, so each view may sit at any
      // depth of the layout.
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreement_group;
      LinearLayout agreementGroup = rootView.findViewById(id);
      if (agreementGroup == null) {
        break missingId;
      }

      id = R.id.alipay_login;
      LinearLayout alipayLogin = rootView.findViewById(id);
      if (alipayLogin == null) {
        break missingId;
      }

      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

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

      id = R.id.forgot_password;
      TextView forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.main_wrapper;
      LinearLayout mainWrapper = rootView.findViewById(id);
      if (mainWrapper == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.psw_input;
      EditText pswInput = rootView.findViewById(id);
      if (pswInput == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.submit;
      ClickTextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.switch_login;
      TextView switchLogin = rootView.findViewById(id);
      if (switchLogin == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      LinearLayout wechatLogin = rootView.findViewById(id);
      if (wechatLogin == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups succeed. The cast throws
      // ClassCastException if bind was given a root that is not a RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, agreement, agreementGroup,
          alipayLogin, appCompatImageView, checkbox, codeGroup, codeInput, forgotPassword, getCode,
          linearLayout, login, mainWrapper, phoneInput, pswInput, register, submit, switchLogin,
          terms, wechatLogin);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry. In
    // the example above, the message would end in id/agreement_group.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind instead of producing a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
