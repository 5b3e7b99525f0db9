/*
 * Gives typed access to the eleven child views of the fragment_mock layout, whose root is a
 * NestedScrollView. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks each view up by id in a fixed order, and it builds the binding only if none is missing.
 * Otherwise it throws a NullPointerException that names the first id not found.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentMockBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button alipaySdkPayBtn;

  @NonNull
  public final Button alipaySignBtn;

  @NonNull
  public final Button alipayWapPayBtn;

  @NonNull
  public final SwitchCompat floatCheck;

  @NonNull
  public final Button gotoHtmlPage;

  @NonNull
  public final Button gotoSchema;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button logout;

  @NonNull
  public final EditText userInput;

  @NonNull
  public final Button wxSignBtn;

  @NonNull
  public final Button wxWapPayBtn;

  /**
   * The constructor is private, so bind is the only caller, and every stored reference has been
   * checked for null beforehand.
   */
  private FragmentMockBinding(@NonNull NestedScrollView rootView, @NonNull Button alipaySdkPayBtn,
      @NonNull Button alipaySignBtn, @NonNull Button alipayWapPayBtn,
      @NonNull SwitchCompat floatCheck, @NonNull Button gotoHtmlPage, @NonNull Button gotoSchema,
      @NonNull Button loginBtn, @NonNull Button logout, @NonNull EditText userInput,
      @NonNull Button wxSignBtn, @NonNull Button wxWapPayBtn) {
    this.rootView = rootView;
    this.alipaySdkPayBtn = alipaySdkPayBtn;
    this.alipaySignBtn = alipaySignBtn;
    this.alipayWapPayBtn = alipayWapPayBtn;
    this.floatCheck = floatCheck;
    this.gotoHtmlPage = gotoHtmlPage;
    this.gotoSchema = gotoSchema;
    this.loginBtn = loginBtn;
    this.logout = logout;
    this.userInput = userInput;
    this.wxSignBtn = wxSignBtn;
    this.wxWapPayBtn = wxWapPayBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_mock, parent, false);
    // With attachToParent true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup. After a break it therefore still holds the id that returned
    // null. For example, if float_check is missing, the four lookups before it succeed, id is left
    // at R.id.float_check, and the six later ids are never searched.
    missingId: {
      id = R.id.alipay_sdk_pay_btn;
      Button alipaySdkPayBtn = rootView.findViewById(id);
      if (alipaySdkPayBtn == null) {
        break missingId;
      }

      id = R.id.alipay_sign_btn;
      Button alipaySignBtn = rootView.findViewById(id);
      if (alipaySignBtn == null) {
        break missingId;
      }

      id = R.id.alipay_wap_pay_btn;
      Button alipayWapPayBtn = rootView.findViewById(id);
      if (alipayWapPayBtn == null) {
        break missingId;
      }

      id = R.id.float_check;
      // The result is assigned to SwitchCompat. If the view under this id has another type, the
      // assignment throws ClassCastException rather than breaking out.
      SwitchCompat floatCheck = rootView.findViewById(id);
      if (floatCheck == null) {
        break missingId;
      }

      id = R.id.goto_html_page;
      Button gotoHtmlPage = rootView.findViewById(id);
      if (gotoHtmlPage == null) {
        break missingId;
      }

      id = R.id.goto_schema;
      Button gotoSchema = rootView.findViewById(id);
      if (gotoSchema == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.user_input;
      EditText userInput = rootView.findViewById(id);
      if (userInput == null) {
        break missingId;
      }

      id = R.id.wx_sign_btn;
      Button wxSignBtn = rootView.findViewById(id);
      if (wxSignBtn == null) {
        break missingId;
      }

      id = R.id.wx_wap_pay_btn;
      Button wxWapPayBtn = rootView.findViewById(id);
      if (wxWapPayBtn == null) {
        break missingId;
      }

      // This point is reached only when all eleven lookups succeeded. The cast fails with
      // ClassCastException if the root passed in is not a NestedScrollView.
      return new FragmentMockBinding((NestedScrollView) rootView, alipaySdkPayBtn, alipaySignBtn,
          alipayWapPayBtn, floatCheck, gotoHtmlPage, gotoSchema, loginBtn, logout, userInput,
          wxSignBtn, wxWapPayBtn);
    }
    // Converts the id left by the failed lookup into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
