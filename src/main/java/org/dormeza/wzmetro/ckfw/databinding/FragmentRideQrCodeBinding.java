/*
 * Gives typed access to every view of the ride QR code screen layout, so callers can reach them
 * without looking each one up by hand. The two inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up each required ID under that root, and
 * only when every lookup succeeds does it build the holder through the private constructor. The
 * first missing ID ends binding with an exception that names that resource. The root view is also
 * stored as qrRootContainer, so getRoot and that field return the same FrameLayout.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.RecyclerImageView;
import org.dormeza.wzmetro.ckfw.ui.component.banner.Banner;
import org.dormeza.wzmetro.ckfw.ui.component.view.CityTextView;
import org.dormeza.wzmetro.ckfw.ui.component.view.ClickLinearLayout;

/**
 * Implements ViewBinding so code that only knows the interface can still get the root view.
 * Instances come only from bind, because the constructor is private, and their fields are final
 * once set.
 */
public final class FragmentRideQrCodeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as qrRootContainer, because
   * bind passes the cast root for both arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityWraper;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Banner bottomActivity;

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
  public final ClickLinearLayout face;

  @NonNull
  public final TextView go;

  @NonNull
  public final AppCompatTextView health;

  @NonNull
  public final FrameLayout holderLoading;

  @NonNull
  public final FrameLayout jtbQr;

  @NonNull
  public final TextView jtbQrText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView noLoginIcon;

  @NonNull
  public final LinearLayoutCompat otherQrWrapper;

  @NonNull
  public final ClickLinearLayout otherRideHistory;

  @NonNull
  public final ClickLinearLayout otherUseHelp;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final LinearLayoutCompat qrContainer;

  @NonNull
  public final RelativeLayout qrHeader;

  /**
   * Unlike the other fields, this is not found by ID. bind sets it to the root view itself, cast
   * to FrameLayout.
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
  public final TextView rangeFailText;

  @NonNull
  public final RecyclerView rangeStationInfoRv;

  @NonNull
  public final LinearLayoutCompat rangeStationInfoWrapper;

  @NonNull
  public final LinearLayoutCompat rangeStationOtherInfoWrapper;

  @NonNull
  public final FrameLayout rangeStationWrapper;

  @NonNull
  public final TextView refreshQr;

  @NonNull
  public final AppCompatImageView refreshRangeStation;

  @NonNull
  public final TextView requestLocationPermissionBtn;

  @NonNull
  public final ClickLinearLayout rideHistory;

  @NonNull
  public final TextView scanQrTip;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final CityTextView switchCity;

  @NonNull
  public final TextView switchPay;

  @NonNull
  public final TextView switchPayMode;

  @NonNull
  public final ClickLinearLayout useHelp;

  @NonNull
  public final LinearLayoutCompat wzqrWrapper;

  @NonNull
  public final TextView zjcz;

  private FragmentRideQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityWraper, @NonNull Banner banner,
      @NonNull Banner bottomActivity, @NonNull FrameLayout bottomTip,
      @NonNull TextView bottomTipText, @NonNull FrameLayout cityQr, @NonNull TextView errorHandler,
      @NonNull TextView errorTooltip, @NonNull LinearLayout eventHandle,
      @NonNull ClickLinearLayout face, @NonNull TextView go, @NonNull AppCompatTextView health,
      @NonNull FrameLayout holderLoading, @NonNull FrameLayout jtbQr, @NonNull TextView jtbQrText,
      @NonNull ProgressBar loading, @NonNull ImageView noLoginIcon,
      @NonNull LinearLayoutCompat otherQrWrapper, @NonNull ClickLinearLayout otherRideHistory,
      @NonNull ClickLinearLayout otherUseHelp, @NonNull LinearLayout placeholder,
      @NonNull LinearLayoutCompat qrContainer, @NonNull RelativeLayout qrHeader,
      @NonNull FrameLayout qrRootContainer, @NonNull LinearLayoutCompat qrWrapper,
      @NonNull RecyclerImageView qrcode, @NonNull LinearLayout qrcodeWrapper,
      @NonNull TextView rangeFailText, @NonNull RecyclerView rangeStationInfoRv,
      @NonNull LinearLayoutCompat rangeStationInfoWrapper,
      @NonNull LinearLayoutCompat rangeStationOtherInfoWrapper,
      @NonNull FrameLayout rangeStationWrapper, @NonNull TextView refreshQr,
      @NonNull AppCompatImageView refreshRangeStation,
      @NonNull TextView requestLocationPermissionBtn, @NonNull ClickLinearLayout rideHistory,
      @NonNull TextView scanQrTip, @NonNull TextView stationName,
      @NonNull CityTextView switchCity, @NonNull TextView switchPay,
      @NonNull TextView switchPayMode, @NonNull ClickLinearLayout useHelp,
      @NonNull LinearLayoutCompat wzqrWrapper, @NonNull TextView zjcz) {
    // Stores references to views in the caller's tree; no views are created or copied here.
    this.rootView = rootView;
    this.activityWraper = activityWraper;
    this.banner = banner;
    this.bottomActivity = bottomActivity;
    this.bottomTip = bottomTip;
    this.bottomTipText = bottomTipText;
    this.cityQr = cityQr;
    this.errorHandler = errorHandler;
    this.errorTooltip = errorTooltip;
    this.eventHandle = eventHandle;
    this.face = face;
    this.go = go;
    this.health = health;
    this.holderLoading = holderLoading;
    this.jtbQr = jtbQr;
    this.jtbQrText = jtbQrText;
    this.loading = loading;
    this.noLoginIcon = noLoginIcon;
    this.otherQrWrapper = otherQrWrapper;
    this.otherRideHistory = otherRideHistory;
    this.otherUseHelp = otherUseHelp;
    this.placeholder = placeholder;
    this.qrContainer = qrContainer;
    this.qrHeader = qrHeader;
    this.qrRootContainer = qrRootContainer;
    this.qrWrapper = qrWrapper;
    this.qrcode = qrcode;
    this.qrcodeWrapper = qrcodeWrapper;
    this.rangeFailText = rangeFailText;
    this.rangeStationInfoRv = rangeStationInfoRv;
    this.rangeStationInfoWrapper = rangeStationInfoWrapper;
    this.rangeStationOtherInfoWrapper = rangeStationOtherInfoWrapper;
    this.rangeStationWrapper = rangeStationWrapper;
    this.refreshQr = refreshQr;
    this.refreshRangeStation = refreshRangeStation;
    this.requestLocationPermissionBtn = requestLocationPermissionBtn;
    this.rideHistory = rideHistory;
    this.scanQrTip = scanQrTip;
    this.stationName = stationName;
    this.switchCity = switchCity;
    this.switchPay = switchPay;
    this.switchPayMode = switchPayMode;
    this.useHelp = useHelp;
    this.wzqrWrapper = wzqrWrapper;
    this.zjcz = zjcz;
  }

  /**
   * Satisfies ViewBinding. The returned FrameLayout is the object passed to bind, cast to
   * FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. Under LayoutInflater rules, the root's
   * layout_ attributes therefore have no parent to turn them into layout params.
   */
  @NonNull
  public static FragmentRideQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static FragmentRideQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when a parent is given. If LayoutInflater attached
    // the view itself, it would return the parent instead of the layout's root, and bind would
    // then search the wrong tree. Passing parent still lets the inflater apply the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_ride_qr_code, parent, false);
    // Attaching here, after inflation, keeps root pointing at the layout's own top view while
    // still adding it to parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw, as bind does, if the inflated layout lacks any required ID.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout whose subtree holds every ID listed below. If any
   * ID is missing, no binding is returned; a NullPointerException naming the first missing ID is
   * thrown instead.
   */
  @NonNull
  public static FragmentRideQrCodeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the failure path after the labeled block knows which lookup
    // came back null.
    int id;
    // A labeled block used as an early exit. Each break skips the return and falls through to the
    // throw after the block. Because the lookups run in this fixed order, only the first missing
    // ID is reported even if several are absent.
    missingId: {
      id = R.id.activityWraper;
      // findViewById searches rootView and its descendants and returns the first match. Its
      // generic return type means the assignment casts implicitly, so a view of the wrong class
      // under this ID fails with ClassCastException, not with the missing-ID message.
      FrameLayout activityWraper = rootView.findViewById(id);
      if (activityWraper == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottomActivity;
      Banner bottomActivity = rootView.findViewById(id);
      if (bottomActivity == null) {
        break missingId;
      }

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

      // Underscored resource names are bound to camelCase fields here. For example, error_handler
      // becomes errorHandler, so the field name differs from the ID spelling.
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

      id = R.id.face;
      ClickLinearLayout face = rootView.findViewById(id);
      if (face == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = rootView.findViewById(id);
      if (go == null) {
        break missingId;
      }

      id = R.id.health;
      AppCompatTextView health = rootView.findViewById(id);
      if (health == null) {
        break missingId;
      }

      id = R.id.holder_loading;
      FrameLayout holderLoading = rootView.findViewById(id);
      if (holderLoading == null) {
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

      id = R.id.no_login_icon;
      ImageView noLoginIcon = rootView.findViewById(id);
      if (noLoginIcon == null) {
        break missingId;
      }

      id = R.id.otherQrWrapper;
      LinearLayoutCompat otherQrWrapper = rootView.findViewById(id);
      if (otherQrWrapper == null) {
        break missingId;
      }

      id = R.id.otherRideHistory;
      ClickLinearLayout otherRideHistory = rootView.findViewById(id);
      if (otherRideHistory == null) {
        break missingId;
      }

      id = R.id.otherUseHelp;
      ClickLinearLayout otherUseHelp = rootView.findViewById(id);
      if (otherUseHelp == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = rootView.findViewById(id);
      if (placeholder == null) {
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

      // The root is used directly instead of being found by ID, so there is no null check. id is
      // not updated at this step; if rootView is not a FrameLayout, the cast throws
      // ClassCastException rather than taking the missing-ID path.
      FrameLayout qrRootContainer = (FrameLayout) rootView;

      id = R.id.qrWrapper;
      LinearLayoutCompat qrWrapper = rootView.findViewById(id);
      if (qrWrapper == null) {
        break missingId;
      }

      // qrcode must be a RecyclerImageView in the layout. Any other view class under this ID makes
      // the implicit cast fail before the null check is reached.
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

      id = R.id.rangeFailText;
      TextView rangeFailText = rootView.findViewById(id);
      if (rangeFailText == null) {
        break missingId;
      }

      id = R.id.rangeStationInfoRv;
      RecyclerView rangeStationInfoRv = rootView.findViewById(id);
      if (rangeStationInfoRv == null) {
        break missingId;
      }

      id = R.id.rangeStationInfoWrapper;
      LinearLayoutCompat rangeStationInfoWrapper = rootView.findViewById(id);
      if (rangeStationInfoWrapper == null) {
        break missingId;
      }

      id = R.id.rangeStationOtherInfoWrapper;
      LinearLayoutCompat rangeStationOtherInfoWrapper = rootView.findViewById(id);
      if (rangeStationOtherInfoWrapper == null) {
        break missingId;
      }

      id = R.id.rangeStationWrapper;
      FrameLayout rangeStationWrapper = rootView.findViewById(id);
      if (rangeStationWrapper == null) {
        break missingId;
      }

      id = R.id.refresh_qr;
      TextView refreshQr = rootView.findViewById(id);
      if (refreshQr == null) {
        break missingId;
      }

      id = R.id.refreshRangeStation;
      AppCompatImageView refreshRangeStation = rootView.findViewById(id);
      if (refreshRangeStation == null) {
        break missingId;
      }

      id = R.id.requestLocationPermissionBtn;
      TextView requestLocationPermissionBtn = rootView.findViewById(id);
      if (requestLocationPermissionBtn == null) {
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

      id = R.id.stationName;
      TextView stationName = rootView.findViewById(id);
      if (stationName == null) {
        break missingId;
      }

      // The switch_city ID must hold a CityTextView, and it is bound to the switchCity field.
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

      id = R.id.wzqrWrapper;
      LinearLayoutCompat wzqrWrapper = rootView.findViewById(id);
      if (wzqrWrapper == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every local variable is non-null and the holder can be
      // built.
      id = R.id.zjcz;
      TextView zjcz = rootView.findViewById(id);
      if (zjcz == null) {
        break missingId;
      }

      // rootView is cast again for the root argument; it is the same object already passed as
      // qrRootContainer. The argument order mirrors the constructor's parameter list, and both
      // must change together.
      return new FragmentRideQrCodeBinding((FrameLayout) rootView, activityWraper, banner,
          bottomActivity, bottomTip, bottomTipText, cityQr, errorHandler, errorTooltip, eventHandle,
          face, go, health, holderLoading, jtbQr, jtbQrText, loading, noLoginIcon, otherQrWrapper,
          otherRideHistory, otherUseHelp, placeholder, qrContainer, qrHeader, qrRootContainer,
          qrWrapper, qrcode, qrcodeWrapper, rangeFailText, rangeStationInfoRv,
          rangeStationInfoWrapper, rangeStationOtherInfoWrapper, rangeStationWrapper, refreshQr,
          refreshRangeStation, requestLocationPermissionBtn, rideHistory, scanQrTip, stationName,
          switchCity, switchPay, switchPayMode, useHelp, wzqrWrapper, zjcz);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message shows a readable resource name instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException. Callers that catch exceptions from
    // inflate or bind should expect this type when the layout and this class disagree on an ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
