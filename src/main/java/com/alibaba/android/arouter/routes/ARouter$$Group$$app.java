/*
 * Fills the route table for the "app" group. One call adds eleven entries to a map supplied by the
 * caller. Each entry is keyed by a route path and holds a RouteMeta with the target screen class,
 * its route type and the group name. The caller owns the map and must pass a non-null, writable
 * one. Map.put replaces any entries already stored under the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import org.dormeza.wzmetro.ckfw.app.MainActivity;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.about.About;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.AppointmentList;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.SvrAppointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback.Feedback;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.Settings;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.umbrella.Umbrella;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.UsePay;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Only writes to the map and reads nothing back, so calling it twice leaves the same eleven
   * entries in place.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/home", RouteMeta.build(RouteType.FRAGMENT, Home.class, "/app/home", "app", null, -1, Integer.MIN_VALUE));
    // The map key keeps its mixed case, but the path stored inside the RouteMeta is lowercased:
    // "/app/itps/rideHistory" becomes "/app/itps/ridehistory". A lookup directly against this map
    // needs the key's exact spelling.
    atlas.put("/app/itps/rideHistory", RouteMeta.build(RouteType.FRAGMENT, RideHistoryList.class, "/app/itps/ridehistory", "app", null, -1, Integer.MIN_VALUE));
    // This is the only ACTIVITY route; every other entry in this group is a FRAGMENT.
    atlas.put("/app/mainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/person/about", RouteMeta.build(RouteType.FRAGMENT, About.class, "/app/person/about", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/person/appointment", RouteMeta.build(RouteType.FRAGMENT, AppointmentList.class, "/app/person/appointment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/person/feedback", RouteMeta.build(RouteType.FRAGMENT, Feedback.class, "/app/person/feedback", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/person/settings", RouteMeta.build(RouteType.FRAGMENT, Settings.class, "/app/person/settings", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/person/svrAppoinment", RouteMeta.build(RouteType.FRAGMENT, SvrAppointment.class, "/app/person/svrappoinment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/share/umbrella", RouteMeta.build(RouteType.FRAGMENT, Umbrella.class, "/app/share/umbrella", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/start", RouteMeta.build(RouteType.FRAGMENT, Start.class, "/app/start", "app", null, -1, Integer.MIN_VALUE));
    // The trailing null, -1 and Integer.MIN_VALUE arguments are identical on every route in this
    // group.
    atlas.put("/app/usePay", RouteMeta.build(RouteType.FRAGMENT, UsePay.class, "/app/usepay", "app", null, -1, Integer.MIN_VALUE));
  }
}
