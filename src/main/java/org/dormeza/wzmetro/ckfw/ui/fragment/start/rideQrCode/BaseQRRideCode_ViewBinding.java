/*
 * Connects a BaseQRRideCode instance to the views of its inflated layout. The constructor looks up
 * each required view by id under the source view and stores it in the target's fields. It also
 * attaches debounced click listeners that forward taps to the target's handler methods. Each view
 * that gets a listener is also kept in a private field here, so unbind can later detach those
 * listeners and clear the target's fields. The constructor runs once before unbind, and unbind may
 * succeed only once per binding.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.RecyclerImageView;
import org.dormeza.wzmetro.ckfw.ui.component.view.CityTextView;

public class BaseQRRideCode_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private BaseQRRideCode target;

  /**
   * Holds the view that received a click listener, kept only so unbind can remove that listener;
   * the other fields ending in ClickedView follow the same pattern.
   */
  private View qrcodeClickedView;

  private View switchCityClickedView;

  private View healthClickedView;

  private View switchPayModeClickedView;

  private View errorHandlerClickedView;

  private View switchPayClickedView;

  private View goClickedView;

  private View go2ClickedView;

  private View refreshQrClickedView;

  /**
   * Holds the error_tooltip2 view, which has a listener but no field on the target.
   */
  private View clickedView;

  private View useHelpClickedView;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the requested class,
   * and the quoted description names the field or method in that error; so the layout must contain
   * every id listed here.
   */
  public BaseQRRideCode_ViewBinding(final BaseQRRideCode target, View source) {
    this.target = target;

    target.qrRootContainer = Utils.findRequiredViewAsType(source, R.id.qrRootContainer, "field 'qrRootContainer'", FrameLayout.class);
    target.qrWrapper = Utils.findRequiredViewAsType(source, R.id.qrWrapper, "field 'qrWrapper'", LinearLayoutCompat.class);
    target.qrContainer = Utils.findRequiredViewAsType(source, R.id.qrContainer, "field 'qrContainer'", LinearLayoutCompat.class);
    // Holds the untyped result of findRequiredView so the same object can both be cast into a
    // target field and receive a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.qrcode, "field 'qrcode' and method 'onReset'");
    target.qrcode = Utils.castView(view, R.id.qrcode, "field 'qrcode'", RecyclerImageView.class);
    qrcodeClickedView = view;
    // Tapping the QR image itself calls onReset, the same handler that the refresh_qr view gets
    // further down.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_city, "field 'switchCity' and method 'onViewClicked'");
    target.switchCity = Utils.castView(view, R.id.switch_city, "field 'switchCity'", CityTextView.class);
    switchCityClickedView = view;
    // The switch_city, health, switch_pay_mode, error_tooltip2 and use_help views all share
    // onViewClicked and pass the tapped view, so the target has only that view to tell them apart
    // by.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health, "field 'health' and method 'onViewClicked'");
    target.health = Utils.castView(view, R.id.health, "field 'health'", AppCompatTextView.class);
    healthClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_pay_mode, "field 'switchPayMode' and method 'onViewClicked'");
    target.switchPayMode = Utils.castView(view, R.id.switch_pay_mode, "field 'switchPayMode'", TextView.class);
    switchPayModeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // errorTooltip gets a field but no listener; the tappable tooltip is the separate
    // error_tooltip2 view bound below.
    target.errorTooltip = Utils.findRequiredViewAsType(source, R.id.error_tooltip, "field 'errorTooltip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_handler, "field 'errorHandler' and method 'onErrorHandlerClick'");
    target.errorHandler = Utils.castView(view, R.id.error_handler, "field 'errorHandler'", TextView.class);
    errorHandlerClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorHandlerClick();
      }
    });
    // The field and the handler are both named switch_pay here, unlike the camel-case names used
    // elsewhere, so renaming either on the target must keep this line in step.
    view = Utils.findRequiredView(source, R.id.switch_pay, "field 'switch_pay' and method 'switch_pay'");
    target.switch_pay = Utils.castView(view, R.id.switch_pay, "field 'switch_pay'", TextView.class);
    switchPayClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switch_pay();
      }
    });
    target.qrcodeWrapper = Utils.findRequiredViewAsType(source, R.id.qrcode_wrapper, "field 'qrcodeWrapper'", LinearLayout.class);
    // go and go2 each have their own handler, onGo and onGo2, rather than sharing onViewClicked.
    view = Utils.findRequiredView(source, R.id.go, "field 'go' and method 'onGo'");
    target.go = Utils.castView(view, R.id.go, "field 'go'", TextView.class);
    goClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGo();
      }
    });
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.qrHeader = Utils.findRequiredViewAsType(source, R.id.qr_header, "field 'qrHeader'", RelativeLayout.class);
    target.holderLoading = Utils.findRequiredViewAsType(source, R.id.holder_loading, "field 'holderLoading'", FrameLayout.class);
    target.eventHandle = Utils.findRequiredViewAsType(source, R.id.event_handle, "field 'eventHandle'", LinearLayout.class);
    target.placeholder2 = Utils.findRequiredViewAsType(source, R.id.placeholder2, "field 'placeholder2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go2, "field 'go2' and method 'onGo2'");
    target.go2 = Utils.castView(view, R.id.go2, "field 'go2'", TextView.class);
    go2ClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGo2();
      }
    });
    // This and the next two views get a listener but no field on the target, so the binding's
    // stored reference is the only handle unbind has for them.
    view = Utils.findRequiredView(source, R.id.refresh_qr, "method 'onReset'");
    refreshQrClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_tooltip2, "method 'onViewClicked'");
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_help, "method 'onViewClicked'");
    useHelpClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseQRRideCode target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above even if this one is
    // interrupted.
    this.target = null;

    // Nulling the target's view fields lets the view tree be released while the target object
    // itself lives on.
    target.qrRootContainer = null;
    target.qrWrapper = null;
    target.qrContainer = null;
    target.qrcode = null;
    target.switchCity = null;
    target.health = null;
    target.switchPayMode = null;
    target.errorTooltip = null;
    target.errorHandler = null;
    target.switch_pay = null;
    target.qrcodeWrapper = null;
    target.go = null;
    target.placeholder = null;
    target.loading = null;
    target.qrHeader = null;
    target.holderLoading = null;
    target.eventHandle = null;
    target.placeholder2 = null;
    target.go2 = null;

    // Each listener is an anonymous class that captures target, so removing it drops the views'
    // reference back to the target; the stored views are then cleared too.
    qrcodeClickedView.setOnClickListener(null);
    qrcodeClickedView = null;
    switchCityClickedView.setOnClickListener(null);
    switchCityClickedView = null;
    healthClickedView.setOnClickListener(null);
    healthClickedView = null;
    switchPayModeClickedView.setOnClickListener(null);
    switchPayModeClickedView = null;
    errorHandlerClickedView.setOnClickListener(null);
    errorHandlerClickedView = null;
    switchPayClickedView.setOnClickListener(null);
    switchPayClickedView = null;
    goClickedView.setOnClickListener(null);
    goClickedView = null;
    go2ClickedView.setOnClickListener(null);
    go2ClickedView = null;
    refreshQrClickedView.setOnClickListener(null);
    refreshQrClickedView = null;
    clickedView.setOnClickListener(null);
    clickedView = null;
    useHelpClickedView.setOnClickListener(null);
    useHelpClickedView = null;
  }
}
