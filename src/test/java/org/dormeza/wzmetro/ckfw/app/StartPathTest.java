package org.dormeza.wzmetro.ckfw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.fragment.splash.Splash;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.home.Home;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment.AppointmentList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void freshInstallShowsTheAgreementOverTheSplashThenStartWithHomeFromTheBackend() throws Exception {
        MainActivity activity = AppHost.launch();
        AppHost.waitFor("privacy agreement", () -> ShadowDialog.getLatestDialog() != null, 10000);
        assertTrue(AppHost.top() instanceof Splash);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.protocol_title), title.getText().toString());
        AppHost.agreeProtocol();

        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        Start start = (Start) AppHost.top();
        assertTrue(start.binding.bottomBar.isShown());
        start.binding.homeWrapper.performClick();
        AppHost.waitFor("Home with the backend's app list", () -> start.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Home && ((Home) f).binding != null
                        && ((Home) f).binding.gridLayout.getAdapter().getItemCount() > 1), 10000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSignedDeepLinkOpensTheRoutedPageAndAWronglySignedOneDoesNot() throws Exception {
        String page = "/app/person/appointment";
        String sign = md5(new StringBuilder("page=" + page).reverse().toString());
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wzgd://open?page=" + Uri.encode(page) + "&sign=" + sign)));
        AppHost.waitFor("the routed page", () -> AppHost.top() instanceof AppointmentList, 10000);

        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("wzgd://open?page=" + Uri.encode(page) + "&sign=0" + sign.substring(1))));
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        Thread.sleep(500);
        AppHost.waitFor("no routed page", () -> true, 100);
        assertTrue(AppHost.top() instanceof Start);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
