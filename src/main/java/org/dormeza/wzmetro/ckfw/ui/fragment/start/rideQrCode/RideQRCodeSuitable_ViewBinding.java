/*
 * Adds an optional banner binding on top of the base QR ride-code bindings, which the super
 * constructor sets up first and super.unbind clears last.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.view.View;

import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.banner.Banner;

public class RideQRCodeSuitable_ViewBinding extends BaseQRRideCode_ViewBinding {
  private RideQRCodeSuitable target;

  public RideQRCodeSuitable_ViewBinding(RideQRCodeSuitable target, View source) {
    super(target, source);
    this.target = target;

    // Left null when the layout has no banner view, so the target must allow for that.
    target.banner = Utils.findOptionalViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    RideQRCodeSuitable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    super.unbind();
  }
}
