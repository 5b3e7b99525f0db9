/*
 * Drives the logged-in user's service pages through the running app in Robolectric. loggedIn signs
 * the seeded user in by SMS code and waits for the gateway, and every test calls it first. The
 * tests then move between pages by tapping views or posting bus events. Each step polls
 * AppHost.top() with AppHost.waitFor until the expected fragment and its content appear. The
 * static helpers flatten RecyclerView rows into "a;b;" strings so that a whole list can be checked
 * with one assertEquals.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter;

import static org.dormeza.wzmetro.ckfw.ui.fragment.web.WebPagesPathTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.bus.RxBus;

import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.conts.Router;
import org.dormeza.wzmetro.ckfw.databinding.AdapterAppointmentItemBinding;
import org.dormeza.wzmetro.ckfw.databinding.AdapterHomeAppItemBinding;
import org.dormeza.wzmetro.ckfw.databinding.AdapterUmbrellaItemBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.HomeMoreMenu;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.Appointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.umbrella.Umbrella;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.PayCardPathTest;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InternalWeb;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the backend keeps for the seeded user: umbrella orders, the OJF score, served appointments
 * and the home app list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServicesPathTest {

    /** Logs the seeded user in from the person centre tab with an SMS code. */
    static PersonCenter loggedIn() throws Exception {
        // The person centre tab is kept and returned, so callers can read its bindings after
        // login. Tapping login pushes the Login page on top.
        PersonCenter tab = new PersonCenterPathTest().personTab();
        tab.binding.login.performClick();
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.phoneInput.setText("13800000000");
        // The code is whatever PersonCenterPathTest.smsCode returns for this number, given the
        // page's get-code button.
        login.binding.codeInput.setText(PersonCenterPathTest.smsCode(login.binding.getCode, "13800000000"));
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        // Both conditions must hold: the stored is_login flag in preference file 0 and Start back
        // on top.
        AppHost.waitFor("logged in", () -> SharedPreferencesUtils.get(0, "is_login", false)
                && AppHost.top() instanceof Start, 10000);
        AppHost.gatewayStarted();
        return tab;
    }

    /** The umbrella rows as "status/button/return station;". */
    static String umbrellaRows(RecyclerView rv) {
        // Only attached children are read, so rows scrolled off screen are missing from the
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // View holders with a negative view type are skipped, so only item rows are bound as
            // umbrella rows.
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() >= 0) {
                AdapterUmbrellaItemBinding row = AdapterUmbrellaItemBinding.bind(rv.getChildAt(i));
                // A hidden button adds an empty field, so "已完成//滨江公园;" has no button and
                // "借伞中/归还雨伞/;" has no station.
                sb.append(row.status.getText()).append('/').append(row.btn.isShown() ? row.btn.getText() : "")
                        .append('/').append(row.returnStaName.getText()).append(';');
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first attached item row whose status text matches exactly. Otherwise it fails
     * and lists the rows it did see.
     */
    static AdapterUmbrellaItemBinding umbrellaRow(RecyclerView rv, String status) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() >= 0
                    && status.contentEquals(AdapterUmbrellaItemBinding.bind(rv.getChildAt(i)).status.getText())) {
                return AdapterUmbrellaItemBinding.bind(rv.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + status + " in " + umbrellaRows(rv));
    }

    /**
     * Joins each attached tile's label, followed by ';', in child order.
     */
    static String apps(RecyclerView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            sb.append(AdapterHomeAppItemBinding.bind(grid.getChildAt(i)).text.getText()).append(';');
        }
        return sb.toString();
    }

    /** Taps Home's "更多" tile and waits for the edit page with both lists. */
    static HomeMoreMenu editPage(Start start) throws Exception {
        // This switches Start to the Home page. Home is found among Start's child fragments once
        // its binding exists and its grid has the "更多" tile.
        start.binding.homeWrapper.performClick();
        Home[] home = new Home[1];
        AppHost.waitFor("Home", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Home && ((Home) f).binding != null && tile(((Home) f).binding.gridLayout, "更多") != null)
                .peek(f -> home[0] = (Home) f).count() > 0, 10000);
        tile(home[0].binding.gridLayout, "更多").performClick();
        // The page counts as ready only with 5 header tiles and 2 other tiles. The tests expect
        // those counts both before and after the save.
        AppHost.waitFor("edit page", () -> AppHost.top() instanceof HomeMoreMenu
                && ((HomeMoreMenu) AppHost.top()).binding.header.getChildCount() == 5
                && ((HomeMoreMenu) AppHost.top()).binding.more.getChildCount() == 2, 10000);
        return (HomeMoreMenu) AppHost.top();
    }

    /**
     * Moving 线路图 out and 意见反馈 in keeps the counts at 5 and 2. After saving, the new tile comes
     * last in the header and the removed one comes first in the other list.
     */
    @Test
    public void homeEditPageListsEachAppOnceAndSavesWithoutDuplicates() throws Exception {
        loggedIn();
        Start start = (Start) AppHost.top();
        HomeMoreMenu menu = editPage(start);
        assertEquals("乘车码;线路图;无障碍预约;行李寄存;出行助手;", apps(menu.binding.header));
        assertEquals("意见反馈;失物招领;", apps(menu.binding.more));
        tile(menu.binding.header, "线路图").performClick();
        // The next frame lays the grids out again.
        AppHost.waitFor("moved", () -> {
            // Each poll advances the main looper by 50 ms so queued layout passes run before the
            // grid is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return "意见反馈;失物招领;线路图;".equals(apps(menu.binding.more));
        }, 5000);
        tile(menu.binding.more, "意见反馈").performClick();
        // The "完成" button is looked up by its text in the page's view tree.
        PayCardPathTest.shown(menu.getView(), "完成", false).performClick();
        AppHost.waitFor("saved", () -> AppHost.top() instanceof Start, 10000);

        HomeMoreMenu again = editPage(start);
        assertEquals("乘车码;无障碍预约;行李寄存;出行助手;意见反馈;", apps(again.binding.header));
        assertEquals("线路图;失物招领;", apps(again.binding.more));
    }

    @Test
    public void homeBannersShowAndTheOneWithARouteOpensItsPage() throws Exception {
        loggedIn();
        Start start = (Start) AppHost.top();
        start.binding.homeWrapper.performClick();
        // The one-element array lets the lambda hand the pager out. The wait ends when the pager
        // has height, children and a drawable in its first image, meaning a banner image has
        // loaded.
        ViewGroup[] pager = new ViewGroup[1];
        AppHost.waitFor("banner images", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Home && ((Home) f).binding != null)
                .map(f -> pager[0] = (ViewGroup) ((Home) f).binding.banner.getChildAt(0))
                .anyMatch(p -> p.getHeight() > 0 && p.getChildCount() > 0 && ((ImageView) p.getChildAt(0)).getDrawable() != null), 10000);
        // The pager holds both banners' pages; only the first banner has a route.
        for (int i = 0; i < pager[0].getChildCount(); i++) {
            // Every page is clicked, so exactly one InternalWeb must open for the test to pass.
            pager[0].getChildAt(i).performClick();
        }
        AppHost.waitFor("banner page", () -> AppHost.top() instanceof InternalWeb, 10000);
        String url = shadowOf((WebView) ((InternalWeb) AppHost.top()).binding.commonWebWrapper.getChildAt(0)).getLastLoadedUrl();
        // The loaded URL must start with the server base from the ckfw.server system property,
        // followed by the line route and a userId query.
        assertTrue(url, url.startsWith(System.getProperty("ckfw.server") + "/#/line?userId="));
    }

    @Test
    public void umbrellaOrdersListAndOneIsCancelledAnotherGivenBackAtAStation() throws Exception {
        loggedIn();
        ((Start) AppHost.top()).start(Router.PageRoute.find2Ins(Router.UMBRELLA));
        // A string with a trailing ';' splits into 3 parts for three rows, because split drops the
        // trailing empty string.
        AppHost.waitFor("umbrella orders", () -> AppHost.top() instanceof Umbrella
                && umbrellaRows(((Umbrella) AppHost.top()).binding.rv).split(";").length == 3, 10000);
        RecyclerView rv = ((Umbrella) AppHost.top()).binding.rv;
        assertEquals("借伞待确认/取消借伞/;借伞中/归还雨伞/;已完成//滨江公园;", umbrellaRows(rv));
        // Lent at 17:50, due a week later at the same time of day.
        assertEquals("2026-12-21 17:50 到期", umbrellaRow(rv, "借伞中").lendTime.getText().toString());

        // Cancelling the pending loan and confirming turns the first row into "已取消//;", which has
        // no button and no station.
        umbrellaRow(rv, "借伞待确认").btn.performClick();
        PersonCenterPathTest.confirmDialog();
        AppHost.waitFor("cancelled", () -> umbrellaRows(rv).startsWith("已取消//;"), 10000);

        // confirmDialog sits inside the polled condition, so it is retried on each poll until a
        // row reads 还伞待确认 with the 重选站点 button and station 火车站.
        umbrellaRow(rv, "借伞中").btn.performClick();
        // The line and station wheels load line 1 and its first station.
        AppHost.waitFor("given back", () -> PersonCenterPathTest.confirmDialog()
                && umbrellaRows(rv).contains(";还伞待确认/重选站点/火车站;"), 10000);
    }

    @Test
    public void theOjfChipReadsUnauthorisedUntilTheUserAuthorisesThenShowsTheScore() throws Exception {
        // The same tab instance returned by loggedIn is watched while its OJF chip changes.
        PersonCenter tab = loggedIn();
        AppHost.waitFor("not authorised", () -> "未授权".contentEquals(tab.binding.ojfText.getText()), 10000);
        tab.binding.ojfWrapper.performClick();
        AppHost.waitFor("authorise prompt", () -> ShadowDialog.getLatestDialog().isShowing(), 10000);
        PersonCenterPathTest.confirmDialog();
        // The chip shows the score 726 only after the authorise prompt is confirmed.
        AppHost.waitFor("score", () -> "726".contentEquals(tab.binding.ojfText.getText()), 10000);
    }

    @Test
    public void aServedAppointmentOpensItsRatingPage() throws Exception {
        loggedIn();
        // Posting the event with the page class opens the appointments page. The raw Class cast
        // fits the event's constructor.
        RxBus.get().post(new CommonEvent.GoNewPageEvent((Class) Appointment.class));
        AppHost.waitFor("my appointments", () -> AppHost.top() instanceof Appointment
                && ((Appointment) AppHost.top()).binding.rv.getChildCount() == 1, 10000);
        AdapterAppointmentItemBinding row = AdapterAppointmentItemBinding.bind(((Appointment) AppHost.top()).binding.rv.getChildAt(0));
        assertEquals("市政府", row.staName.getText().toString());
        // The served appointment is expected to show its action button. Tapping it opens the
        // rating page.
        assertEquals(View.VISIBLE, row.btn.getVisibility());
        row.btn.performClick();
        AppHost.waitFor("rating page", () -> AppHost.top() instanceof InternalWeb, 10000);
        String url = shadowOf((WebView) ((InternalWeb) AppHost.top()).binding.commonWebWrapper.getChildAt(0)).getLastLoadedUrl();
        // The rating URL must carry the svrEvaluate route and the appointment type and evaluate
        // flags as query parameters.
        assertTrue(url, url.contains("/#/svrEvaluate?svrId=") && url.contains("&svrAppointmentType=1&svrEvaluate=1&"));
        // The web base answers with the stand-in's H5 page.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("wzmtr_android"));
    }
}
