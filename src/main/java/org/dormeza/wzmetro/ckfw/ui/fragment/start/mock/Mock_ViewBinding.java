/*
 * Wires a Mock to its layout: two input views go into the target's fields, and eight buttons get
 * debounced click listeners that each call one no-argument method on the target. This binding
 * holds those button views and Mock does not, so unbind can later detach each listener it set. The
 * constructor must run with the inflated root before any of those methods can fire. unbind may run
 * once: it nulls the two fields, removes the eight listeners and fails on a second call.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.mock;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class Mock_ViewBinding implements Unbinder {
  private Mock target;

  /**
   * Each of these eight view fields pairs with one listener set in the constructor and exists only
   * so unbind can clear it.
   */
  private View loginBtnView;

  private View logoutView;

  private View alipaySignBtnView;

  private View wxSignBtnView;

  private View alipayWapPayBtnView;

  private View alipaySdkPayBtnView;

  private View gotoSchemaView;

  private View gotoHtmlPageView;

  public Mock_ViewBinding(final Mock target, View source) {
    this.target = target;

    // Reused for each button lookup; its value is copied into the matching field right after each
    // findRequiredView.
    View view;
    target.userInput = Utils.findRequiredViewAsType(source, R.id.user_input, "field 'userInput'", EditText.class);
    target.floatCheck = Utils.findRequiredViewAsType(source, R.id.float_check, "field 'floatCheck'", SwitchCompat.class);
    // The message names only the method, since the button itself is not stored on Mock; a missing
    // id throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'login'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_sign_btn, "method 'alipaySignClick'");
    alipaySignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipaySignClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_sign_btn, "method 'wxSignClick'");
    wxSignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxSignClick();
      }
    });
    // Like every listener here, this one captures target, which is why unbind must remove it.
    view = Utils.findRequiredView(source, R.id.alipay_wap_pay_btn, "method 'alipay_wap_pay_btn'");
    alipayWapPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay_wap_pay_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_sdk_pay_btn, "method 'alipay_sdk_pay_btn'");
    alipaySdkPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay_sdk_pay_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_schema, "method 'goto_schema'");
    gotoSchemaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goto_schema();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_html_page, "method 'goto_html_page'");
    gotoHtmlPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goto_html_page();
      }
    });
  }

  @Override
  public void unbind() {
    Mock target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInput = null;
    target.floatCheck = null;

    // Each listener is removed before its field is nulled, as the field is the only handle this
    // class keeps on that view.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    alipaySignBtnView.setOnClickListener(null);
    alipaySignBtnView = null;
    wxSignBtnView.setOnClickListener(null);
    wxSignBtnView = null;
    alipayWapPayBtnView.setOnClickListener(null);
    alipayWapPayBtnView = null;
    alipaySdkPayBtnView.setOnClickListener(null);
    alipaySdkPayBtnView = null;
    gotoSchemaView.setOnClickListener(null);
    gotoSchemaView = null;
    gotoHtmlPageView.setOnClickListener(null);
    gotoHtmlPageView = null;
  }
}
