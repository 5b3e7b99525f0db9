/*
 * Holds typed references to every view that bind requires from the fragment_ride_qr_code_suitable
 * layout, so callers read fields instead of repeating findViewById. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required id under that root and
 * throws an exception naming the first id it cannot find; otherwise it passes all the views to the
 * private constructor. The instance holds no state beyond these final references, which are fixed
 * at construction. Callers may also skip inflate and call bind on a tree they have already
 * inflated, as long as its root is a FrameLayout.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.RecyclerImageView;
import org.dormeza.wzmetro.ckfw.ui.component.view.CityTextView;
import org.dormeza.wzmetro.ckfw.ui.component.view.ClickLinearLayout;

/**
 * Final, with a private constructor, so instances come only from the static inflate and bind
 * factories.
 */
public final class FragmentRideQrCodeSuitableBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomTip;

  @NonNull
  public final TextView bottomTipText;

  @NonNull
  public final FrameLayout cityQr;

  @NonNull
  public final TextView errorHandler;

  @NonNull
  public final TextView errorTooltip;

  @NonNull
  public final LinearLayout eventHandle;

  @NonNull
  public final TextView go;

  @NonNull
  public final TextView go2;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under R.id.health must be that
   * class or a subclass. Otherwise the generic findViewById cast in bind throws ClassCastException
   * at the assignment.
   */
  @NonNull
  public final AppCompatTextView health;

  @NonNull
  public final TextView hello;

  @NonNull
  public final FrameLayout holderLoading;

  @NonNull
  public final RelativeLayout homeToolbar;

  @NonNull
  public final FrameLayout jtbQr;

  @NonNull
  public final TextView jtbQrText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final LinearLayout placeholder2;

  @NonNull
  public final LinearLayoutCompat qrContainer;

  @NonNull
  public final RelativeLayout qrHeader;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root here instead of
   * searching by id.
   */
  @NonNull
  public final FrameLayout qrRootContainer;

  @NonNull
  public final LinearLayoutCompat qrWrapper;

  @NonNull
  public final RecyclerImageView qrcode;

  @NonNull
  public final LinearLayout qrcodeWrapper;

  @NonNull
  public final TextView refreshQr;

  @NonNull
  public final ClickLinearLayout rideHistory;

  @NonNull
  public final TextView scanQrTip;

  @NonNull
  public final CityTextView switchCity;

  @NonNull
  public final TextView switchPay;

  @NonNull
  public final TextView switchPayMode;

  @NonNull
  public final ClickLinearLayout useHelp;

  /**
   * Only stores the references. Every null check and type check has already happened in bind, its
   * sole caller.
   */
  private FragmentRideQrCodeSuitableBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomTip, @NonNull TextView bottomTipText,
      @NonNull FrameLayout cityQr, @NonNull TextView errorHandler, @NonNull TextView errorTooltip,
      @NonNull LinearLayout eventHandle, @NonNull TextView go, @NonNull TextView go2,
      @NonNull AppCompatTextView health, @NonNull TextView hello, @NonNull FrameLayout holderLoading,
      @NonNull RelativeLayout homeToolbar, @NonNull FrameLayout jtbQr, @NonNull TextView jtbQrText,
      @NonNull ProgressBar loading, @NonNull LinearLayout placeholder,
      @NonNull LinearLayout placeholder2, @NonNull LinearLayoutCompat qrContainer,
      @NonNull RelativeLayout qrHeader, @NonNull FrameLayout qrRootContainer,
      @NonNull LinearLayoutCompat qrWrapper, @NonNull RecyclerImageView qrcode,
      @NonNull LinearLayout qrcodeWrapper, @NonNull TextView refreshQr,
      @NonNull ClickLinearLayout rideHistory, @NonNull TextView scanQrTip,
      @NonNull CityTextView switchCity, @NonNull TextView switchPay,
      @NonNull TextView switchPayMode, @NonNull ClickLinearLayout useHelp) {
    this.rootView = rootView;
    this.bottomTip = bottomTip;
    this.bottomTipText = bottomTipText;
    this.cityQr = cityQr;
    this.errorHandler = errorHandler;
    this.errorTooltip = errorTooltip;
    this.eventHandle = eventHandle;
    this.go = go;
    this.go2 = go2;
    this.health = health;
    this.hello = hello;
    this.holderLoading = holderLoading;
    this.homeToolbar = homeToolbar;
    this.jtbQr = jtbQr;
    this.jtbQrText = jtbQrText;
    this.loading = loading;
    this.placeholder = placeholder;
    this.placeholder2 = placeholder2;
    this.qrContainer = qrContainer;
    this.qrHeader = qrHeader;
    this.qrRootContainer = qrRootContainer;
    this.qrWrapper = qrWrapper;
    this.qrcode = qrcode;
    this.qrcodeWrapper = qrcodeWrapper;
    this.refreshQr = refreshQr;
    this.rideHistory = rideHistory;
    this.scanQrTip = scanQrTip;
    this.switchCity = switchCity;
    this.switchPay = switchPay;
    this.switchPayMode = switchPayMode;
    this.useHelp = useHelp;
  }

  /**
   * Returns the same object bind received, typed as FrameLayout to match the layout's root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment, so the inflated root
   * gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentRideQrCodeSuitableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideQrCodeSuitableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent without adding it, so the attach step below stays under this method's
    // control.
    View root = inflater.inflate(R.layout.fragment_ride_qr_code_suitable, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so the tree is already inside parent when bind validates it.
    return bind(root);
  }

  /**
   * Does not inflate anything, so rootView can come from any inflation of this layout. Its root
   * must be a FrameLayout, because both casts below throw ClassCastException for any other root
   * type.
   */
  @NonNull
  public static FragmentRideQrCodeSuitableBinding bind(@NonNull View rootView) {
    // Written before each lookup, so when a lookup fails it still holds the id that was not found,
    // which the code after the block turns into a name.
    int id;
    // Labeled block: any break jumps past the return straight to the exception code. Java keeps
    // labels and variables in separate namespaces, so the String missingId below does not clash
    // with this label.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If both bottomTip and go are
      // absent, the message names only bottomTip.
      id = R.id.bottomTip;
      FrameLayout bottomTip = rootView.findViewById(id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.bottomTipText;
      TextView bottomTipText = rootView.findViewById(id);
      if (bottomTipText == null) {
        break missingId;
      }

      id = R.id.cityQr;
      FrameLayout cityQr = rootView.findViewById(id);
      if (cityQr == null) {
        break missingId;
      }

      id = R.id.error_handler;
      TextView errorHandler = rootView.findViewById(id);
      if (errorHandler == null) {
        break missingId;
      }

      id = R.id.error_tooltip;
      TextView errorTooltip = rootView.findViewById(id);
      if (errorTooltip == null) {
        break missingId;
      }

      id = R.id.event_handle;
      LinearLayout eventHandle = rootView.findViewById(id);
      if (eventHandle == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = rootView.findViewById(id);
      if (go == null) {
        break missingId;
      }

      id = R.id.go2;
      TextView go2 = rootView.findViewById(id);
      if (go2 == null) {
        break missingId;
      }

      id = R.id.health;
      AppCompatTextView health = rootView.findViewById(id);
      if (health == null) {
        break missingId;
      }

      id = R.id.hello;
      TextView hello = rootView.findViewById(id);
      if (hello == null) {
        break missingId;
      }

      id = R.id.holder_loading;
      FrameLayout holderLoading = rootView.findViewById(id);
      if (holderLoading == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      RelativeLayout homeToolbar = rootView.findViewById(id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.jtbQr;
      FrameLayout jtbQr = rootView.findViewById(id);
      if (jtbQr == null) {
        break missingId;
      }

      id = R.id.jtbQrText;
      TextView jtbQrText = rootView.findViewById(id);
      if (jtbQrText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.placeholder2;
      LinearLayout placeholder2 = rootView.findViewById(id);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      LinearLayoutCompat qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.qr_header;
      RelativeLayout qrHeader = rootView.findViewById(id);
      if (qrHeader == null) {
        break missingId;
      }

      // The root itself serves as qrRootContainer, so unlike every other view it is not searched
      // for and cannot be missing. With a root that is not a FrameLayout, this cast throws before
      // any later lookup runs.
      FrameLayout qrRootContainer = (FrameLayout) rootView;

      id = R.id.qrWrapper;
      LinearLayoutCompat qrWrapper = rootView.findViewById(id);
      if (qrWrapper == null) {
        break missingId;
      }

      id = R.id.qrcode;
      RecyclerImageView qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_wrapper;
      LinearLayout qrcodeWrapper = rootView.findViewById(id);
      if (qrcodeWrapper == null) {
        break missingId;
      }

      id = R.id.refresh_qr;
      TextView refreshQr = rootView.findViewById(id);
      if (refreshQr == null) {
        break missingId;
      }

      id = R.id.rideHistory;
      ClickLinearLayout rideHistory = rootView.findViewById(id);
      if (rideHistory == null) {
        break missingId;
      }

      id = R.id.scanQrTip;
      TextView scanQrTip = rootView.findViewById(id);
      if (scanQrTip == null) {
        break missingId;
      }

      id = R.id.switch_city;
      CityTextView switchCity = rootView.findViewById(id);
      if (switchCity == null) {
        break missingId;
      }

      id = R.id.switch_pay;
      TextView switchPay = rootView.findViewById(id);
      if (switchPay == null) {
        break missingId;
      }

      id = R.id.switch_pay_mode;
      TextView switchPayMode = rootView.findViewById(id);
      if (switchPayMode == null) {
        break missingId;
      }

      id = R.id.use_help;
      ClickLinearLayout useHelp = rootView.findViewById(id);
      if (useHelp == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null, as the
      // @NonNull fields declare.
      return new FragmentRideQrCodeSuitableBinding((FrameLayout) rootView, bottomTip, bottomTipText,
          cityQr, errorHandler, errorTooltip, eventHandle, go, go2, health, hello, holderLoading,
          homeToolbar, jtbQr, jtbQrText, loading, placeholder, placeholder2, qrContainer, qrHeader,
          qrRootContainer, qrWrapper, qrcode, qrcodeWrapper, refreshQr, rideHistory, scanQrTip,
          switchCity, switchPay, switchPayMode, useHelp);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a view this binding declares, and the caller gets no partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
