/*
 * Binds a RideQRCode's banner, nearby-station panels and buttons on top of the base QR ride-code
 * bindings. The constructor fills ten target fields from required views and attaches four
 * debounced click listeners: station name to onSelectRangeStation, face to onFaceAcrossClick, and
 * both the location-permission button and the refresh view to onAuthRangeStation. unbind nulls the
 * fields, detaches the listeners and then runs the base unbind; it throws if called a second time.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.banner.Banner;

public class RideQRCode_ViewBinding extends BaseQRRideCode_ViewBinding {
  private RideQRCode target;

  /**
   * The four views below are kept only so unbind can detach their listeners; two of them are also
   * target fields, two are not.
   */
  private View stationNameView;

  private View requestLocationPermissionView;

  private View faceView;

  private View refreshRangeStationView;

  public RideQRCode_ViewBinding(final RideQRCode target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.activityWraper = Utils.findRequiredViewAsType(source, R.id.activityWraper, "field 'activityWraper'", FrameLayout.class);
    target.bottomActivity = Utils.findRequiredViewAsType(source, R.id.bottomActivity, "field 'bottomActivity'", Banner.class);
    target.rangeStationInfoRv = Utils.findRequiredViewAsType(source, R.id.rangeStationInfoRv, "field 'rangeStationInfoRv'", RecyclerView.class);
    target.rangeStationInfoWrapper = Utils.findRequiredViewAsType(source, R.id.rangeStationInfoWrapper, "field 'rangeStationInfoWrapper'", LinearLayoutCompat.class);
    target.rangeStationWrapper = Utils.findRequiredViewAsType(source, R.id.rangeStationWrapper, "field 'rangeStationWrapper'", FrameLayout.class);
    target.rangeStationOtherInfoWrapper = Utils.findRequiredViewAsType(source, R.id.rangeStationOtherInfoWrapper, "field 'rangeStationOtherInfoWrapper'", LinearLayoutCompat.class);
    // Found once and used twice: cast into the stationName field and given the click listener, so
    // the description string names both.
    view = Utils.findRequiredView(source, R.id.stationName, "field 'stationName' and method 'onSelectRangeStation'");
    target.stationName = Utils.castView(view, R.id.stationName, "field 'stationName'", TextView.class);
    stationNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRangeStation();
      }
    });
    target.rangeFailText = Utils.findRequiredViewAsType(source, R.id.rangeFailText, "field 'rangeFailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.requestLocationPermissionBtn, "field 'requestLocationPermissionBtn' and method 'onAuthRangeStation'");
    target.requestLocationPermissionBtn = Utils.castView(view, R.id.requestLocationPermissionBtn, "field 'requestLocationPermissionBtn'", TextView.class);
    requestLocationPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthRangeStation();
      }
    });
    // No field is bound for face; the view is reached only through this listener.
    view = Utils.findRequiredView(source, R.id.face, "method 'onFaceAcrossClick'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceAcrossClick();
      }
    });
    // Same handler as the permission button, so refreshing nearby stations and granting location
    // both go through onAuthRangeStation.
    view = Utils.findRequiredView(source, R.id.refreshRangeStation, "method 'onAuthRangeStation'");
    refreshRangeStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthRangeStation();
      }
    });
  }

  @Override
  public void unbind() {
    RideQRCode target = this.target;
    // this.target is nulled next, so a second unbind finds null here and fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.activityWraper = null;
    target.bottomActivity = null;
    target.rangeStationInfoRv = null;
    target.rangeStationInfoWrapper = null;
    target.rangeStationWrapper = null;
    target.rangeStationOtherInfoWrapper = null;
    target.stationName = null;
    target.rangeFailText = null;
    target.requestLocationPermissionBtn = null;

    // Each anonymous listener captures target, so leaving it on a view would keep the unbound
    // target reachable from that view.
    stationNameView.setOnClickListener(null);
    stationNameView = null;
    requestLocationPermissionView.setOnClickListener(null);
    requestLocationPermissionView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    refreshRangeStationView.setOnClickListener(null);
    refreshRangeStationView = null;

    // The base bindings are cleared last, after this class has released its own fields and
    // listeners.
    super.unbind();
  }
}
