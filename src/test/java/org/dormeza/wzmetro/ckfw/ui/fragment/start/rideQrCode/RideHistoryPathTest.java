/*
 * Opens the native ride history page through the app's Router and checks its city tabs and ride
 * rows for two users. A newly registered user gets the empty view and no tabs. The seeded user,
 * once the gateway has started, gets two city tabs, with rides listed on the first. open returns
 * the RideHistoryList once its binding exists, and firstTab then finds its RideHistoryItem child
 * fragment. Sign-in comes from PayCardPathTest's helpers.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.conts.Router;
import org.dormeza.wzmetro.ckfw.databinding.ViewRideHistoryItemBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryItem;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory.RideHistoryList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RideHistoryPathTest {

    /** Opens the native ride history through the app's router, as the web bridge and app links do. */
    static RideHistoryList open(Start start) throws Exception {
        // The route is built from the RIDE_HISTORY name and started on Start, so the new page
        // becomes the top fragment.
        start.start(Router.PageRoute.find2Ins(Router.RIDE_HISTORY));
        AppHost.waitFor("ride history", () -> AppHost.top() instanceof RideHistoryList
                && ((RideHistoryList) AppHost.top()).binding != null, 10000);
        return (RideHistoryList) AppHost.top();
    }

    /** The first tab's page once it has shown its content or empty state. */
    static RideHistoryItem firstTab(RideHistoryList list) throws Exception {
        RideHistoryItem[] item = new RideHistoryItem[1];
        // The array hands the matched fragment out of the lambda; peek keeps the last match.
        AppHost.waitFor("tab page", () -> list.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RideHistoryItem && ((RideHistoryItem) f).binding != null)
                .peek(f -> item[0] = (RideHistoryItem) f).count() > 0, 10000);
        return item[0];
    }

    @Test
    public void noOpenedCityShowsTheEmptyView() throws Exception {
        RideHistoryList list = open(PayCardPathTest.registered("13700000902"));
        // A user with no opened city gets the empty text shown and no tabs.
        AppHost.waitFor("empty view", () -> PayCardPathTest.shown(list.getView(), "暂无数据", false) != null, 10000);
        assertEquals(0, list.binding.tablayout.getTabCount());
    }

    @Test
    public void homeCityTabListsTheRidesHeldForTheUser() throws Exception {
        Start start = PayCardPathTest.loggedIn();
        // Once the gateway has started for the user, its city list gives a tab for each city the user opened.
        AppHost.gatewayStarted();
        RideHistoryList list = open(start);
        // Two tabs are expected, in the order checked below.
        AppHost.waitFor("tabs", () -> list.binding.tablayout.getTabCount() == 2, 10000);
        assertEquals("温州", list.binding.tablayout.getTabAt(0).getText());
        assertEquals("杭州", list.binding.tablayout.getTabAt(1).getText());
        RecyclerView rv = firstTab(list).binding.rv;
        // The wait is for at least four laid-out children, which are then filtered below.
        AppHost.waitFor("rides", () -> rv.getChildCount() >= 4, 10000);
        StringBuilder rides = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Children with a negative view type are left out, so only ride rows enter the string.
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() >= 0) {
                ViewRideHistoryItemBinding row = ViewRideHistoryItemBinding.bind(rv.getChildAt(i));
                rides.append(row.time.getText()).append(' ').append(row.stationBegin.getText())
                        .append('-').append(row.stationEnd.getText()).append(';');
            }
        }
        // Rides are expected in laid-out order, newest first, as "time start-end;".
        assertEquals("2026-12-03 09:20:00 大学城-滨江公园;2026-12-01 18:05:00 市政府-火车站;"
                + "2026-12-01 08:10:00 火车站-市政府;", rides.toString());
    }
}
