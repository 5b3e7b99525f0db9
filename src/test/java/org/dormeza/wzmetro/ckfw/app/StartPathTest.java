/*
 * End-to-end paths through the app, each launched with AppHost against the local backend and
 * driven through its real dialogs and pages. The paths are a first start with the guide and
 * privacy agreement, signed deep links, booking a service through a deep link, and clearing the
 * cache from Settings. Each step waits with AppHost.waitFor, which idles the main looper while
 * polling. confirm taps the confirm button of whichever matching picker or warning dialog is
 * newest.
 */
package org.dormeza.wzmetro.ckfw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.bus.RxBus;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;
import org.dormeza.wzmetro.ckfw.ui.fragment.guide.Guide;
import org.dormeza.wzmetro.ckfw.ui.fragment.splash.Splash;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.Appointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.AppointmentList;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.SvrAppointment;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.Settings;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.PayCardPathTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void freshInstallShowsTheGuideAndTheAgreementOnceThenStartAndASecondStartTheSplash() throws Exception {
        MainActivity activity = AppHost.launch();
        AppHost.waitFor("privacy agreement", () -> ShadowDialog.getLatestDialog() != null, 10000);
        assertTrue(AppHost.top() instanceof Guide);
        Guide guide = (Guide) AppHost.top();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.protocol_title), title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Labels of the three guide pages' buttons; the last one leads on to Start.
        String[] buttons = {"下一页", "下一页", "立即体验"};
        for (int i = 0; i < buttons.length; i++) {
            TextView next = AppHost.guidePage(guide, i).findViewById(R.id.next_btn);
            assertTrue(next.isShown());
            assertEquals(buttons[i], next.getText().toString());
            next.performClick();
            // Lets the pager scroll to the next page before guidePage waits for it in full.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        Start start = (Start) AppHost.top();
        assertTrue(start.binding.bottomBar.isShown());
        start.binding.homeWrapper.performClick();
        // More than one item in Home's grid means the app list from the backend has arrived.
        AppHost.waitFor("Home with the backend's app list", () -> start.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Home && ((Home) f).binding != null
                        && ((Home) f).binding.gridLayout.getAdapter().getItemCount() > 1), 10000);
        assertFalse(activity.isFinishing());

        // A second launch destroys the first activity; this time the app opens on Splash instead
        // of the guide.
        AppHost.launch();
        assertTrue(AppHost.top() instanceof Splash);
        AppHost.waitFor("Start with its tabs", () -> AppHost.top() instanceof Start
                && ((Start) AppHost.top()).getChildFragmentManager().getFragments().size() > 1, 10000);
        // getShownDialogs covers both launches, so exactly one agreement dialog means the second
        // start did not ask again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.title) != null
                && activity.getString(R.string.protocol_title).equals(((TextView) d.findViewById(R.id.title)).getText().toString())).count());
    }

    @Test
    public void aSignedDeepLinkOpensTheRoutedPageAndAWronglySignedOneDoesNot() throws Exception {
        String page = "/app/person/appointment";
        // The sign is the hex MD5 of the query text "page=..." reversed character by character.
        String sign = md5(new StringBuilder("page=" + page).reverse().toString());
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wzgd://open?page=" + Uri.encode(page) + "&sign=" + sign)));
        AppHost.agreeProtocol();
        AppHost.waitFor("the routed page", () -> AppHost.top() instanceof AppointmentList, 10000);

        // Same link with the first hex digit of the sign replaced by 0.
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wzgd://open?page=" + Uri.encode(page) + "&sign=0" + sign.substring(1))));
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        // The sleep gives background work time to try routing, and the always-true wait then idles
        // the main looper once so anything posted runs before the check.
        Thread.sleep(500);
        AppHost.waitFor("no routed page", () -> true, 100);
        assertTrue(AppHost.top() instanceof Start);
    }

    @Test
    public void theSignedDeepLinkToTheBookingPageOpensItAndItBooks() throws Exception {
        PayCardPathTest.registered("13900000019");

        String page = "/app/person/svrAppoinment";
        String sign = md5(new StringBuilder("page=" + page).reverse().toString());
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wzgd://open?page=" + Uri.encode(page) + "&sign=" + sign)));
        // confirm in the condition taps away the warning that holds R.id.more, so the wait ends
        // only after it has been accepted.
        AppHost.waitFor("booking page and its warning", () -> AppHost.top() instanceof SvrAppointment
                && confirm(R.id.more), 10000);
        SvrAppointment svr = (SvrAppointment) AppHost.top();
        assertEquals("无障碍服务", svr.binding.serviceType.getText().toString());
        svr.binding.name.setText("王五");
        svr.binding.phone.setText("13900000019");
        svr.binding.line.performClick();
        AppHost.waitFor("line", () -> confirm(R.id.loop_view) && "1".equals(svr.binding.line.getText().toString()), 10000);
        svr.binding.sta.performClick();
        // Same for the station picker; the chosen station is read back as the field's StaModel.
        AppHost.waitFor("station", () -> confirm(R.id.loop_view) && svr.binding.sta.getStaModel() != null, 10000);
        svr.binding.serviceTime.performClick();
        // A slot next year: the picker opens on today's first slot, which may have passed.
        ((LoopView) ShadowDialog.getLatestDialog().findViewById(R.id.year_loop)).setCurrentPosition(1);
        // The time picker, found by its hours wheel, must confirm at once because it opened on the
        // click.
        assertTrue(confirm(R.id.hours_loop));
        assertTrue(svr.binding.remark.isShown());
        svr.binding.remark.setText("视障出行，需要引导");
        svr.binding.submit.performClick();
        AppHost.waitFor("booked", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()) && AppHost.top() instanceof Start, 10000);

        // Opens Appointment by posting GoNewPageEvent on the bus; its list must hold exactly the
        // booking just made.
        RxBus.get().post(new CommonEvent.GoNewPageEvent((Class) Appointment.class));
        AppHost.waitFor("my appointments", () -> AppHost.top() instanceof Appointment
                && ((Appointment) AppHost.top()).binding.rv.getAdapter().getItemCount() == 1, 10000);
    }

    @Test
    public void clearCacheEmptiesTheFolderWhoseSizeSettingsShows() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = AppHost.launch();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        File cached = new File(activity.getCacheDir(), "cached.bin");
        // 3 << 19 is 1572864 bytes, which is 1.5 × 1048576, shown by Settings as 1.50MB.
        Files.write(cached.toPath(), new byte[3 << 19]);
        RxBus.get().post(new CommonEvent.GoNewPageEvent((Class) Settings.class));
        AppHost.waitFor("settings", () -> AppHost.top() instanceof Settings && ((Settings) AppHost.top()).binding != null, 10000);
        Settings settings = (Settings) AppHost.top();
        assertEquals("1.50MB", settings.binding.cacheSize.getText().toString());
        settings.binding.clearCache.performClick();
        // Clearing needs confirming in a dialog; afterwards the file is gone and the size reads
        // 0.00MB.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(cached.exists());
        assertEquals("0.00MB", settings.binding.cacheSize.getText().toString());
    }

    /** Taps confirm on the newest showing dialog that holds the given view; false if none shows. */
    private static boolean confirm(int viewId) {
        // getShownDialogs can include dialogs dismissed since, so each is checked with isShowing,
        // newest first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                shown.get(i).findViewById(R.id.confirm_button).performClick();
                return true;
            }
        }
        return false;
    }

    private static String md5(String text) throws Exception {
        // BigInteger(1, ...) keeps the digest positive and %032x restores leading zeros to 32 hex
        // digits.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
