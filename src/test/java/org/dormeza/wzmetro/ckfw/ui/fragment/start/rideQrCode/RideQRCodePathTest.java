package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.bus.RxBus;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/**
 * The ride-code tab Start opens on: login from its placeholder, the home metro code, the transport
 * card code after its agreement, and switching to the other cities' presenters. Drawn at the start
 * command's screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RideQRCodePathTest {

    private static final String PHONE = "13800000000";
    private static final String NAME = "\u5f20\u4e09";
    private static final String CERT_NO = "330302199001011235";

    /** Launches the app, logs the seeded user in from the tab's Go button and binds a bank card. */
    static RideQRCode loggedInWithCard() throws Exception {
        return loggedInWithCard(PHONE, NAME, CERT_NO);
    }

    /** The same for the seeded user with this phone, name and ID number. */
    static RideQRCode loggedInWithCard(String phone, String name, String certNo) throws Exception {
        BackendServer backend = AppHost.backend();
        AppHost.launch();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        ShadowDialog.getLatestDialog().dismiss();
        Start start = (Start) AppHost.top();
        RideQRCode[] tab = new RideQRCode[1];
        AppHost.waitFor("ride code tab", () -> start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RideQRCode && ((RideQRCode) f).binding != null)
                .peek(f -> tab[0] = (RideQRCode) f).count() > 0, 10000);
        RideQRCode ride = tab[0];

        assertEquals(View.VISIBLE, ride.binding.placeholder.getVisibility());
        assertEquals(ride.getString(R.string.go_login_and_register), ride.binding.go.getText().toString());
        assertTrue(wholeOnScreen(ride.binding.go));
        ride.binding.go.performClick();
        AppHost.waitFor("login", () -> AppHost.top() instanceof Login, 10000);
        Login login = (Login) AppHost.top();
        login.binding.phoneInput.setText(phone);
        login.binding.getCode.performClick();
        AppHost.waitFor("sms", () -> backend.lastCode(phone) != null, 10000);
        login.binding.codeInput.setText(backend.lastCode(phone));
        login.binding.checkbox.setChecked(true);
        login.binding.submit.performClick();
        AppHost.waitFor("logged in", () -> SharedPreferencesUtils.get(0, "is_login", false) && AppHost.top() instanceof Start, 10000);

        // Without a card (the stand-in lives on between tests) the tab asks for a pay mode instead of a code.
        AppHost.waitFor("bind pay prompt or code", () -> ride.binding.qrcode.getVisibility() == View.VISIBLE
                || ride.binding.placeholder.getVisibility() == View.VISIBLE
                && ride.binding.go.getText().toString().equals(ride.getString(R.string.go_bind_pay_mode)), 10000);
        if (ride.binding.qrcode.getVisibility() != View.VISIBLE) {
            String token = SharedPreferencesUtils.get(0, "user_itps_token", "");
            assertEquals(200, Net.getInstance().getItpsHttpHelper().bindCard(token, "6222020000000007", name, phone, "1",
                    certNo, "23").blockingFirst().getCode().intValue());
            RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
        }
        return ride;
    }

    /** Waits until the interconnection gateway gave its token and the tab offers the city switch. */
    static void gatewayStarted(RideQRCode tab) throws InterruptedException {
        AppHost.gatewayStarted();
        AppHost.waitFor("city switch", () -> tab.binding.switchCity.getVisibility() == View.VISIBLE, 10000);
    }

    /** The view is shown and drawn whole, without scrolling, on the screen. */
    static boolean wholeOnScreen(View view) {
        Rect r = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(r) && r.height() == view.getHeight() && r.width() == view.getWidth();
    }

    static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText();
    }

    static String decodeOrEmpty(ImageView view) {
        try {
            return decode(view);
        } catch (Exception e) {
            return "";
        }
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + ";";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String dialogShowing(String text) throws InterruptedException {
        AppHost.waitFor("dialog " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        dialog.dismiss();
        return shown;
    }

    @Test
    public void loggedOutUserLogsInAndSeesHomeMetroCodeThenTransportCardCode() throws Exception {
        RideQRCode tab = loggedInWithCard();

        // The home metro code carries the stand-in's signed code for this user and the bound card.
        AppHost.waitFor("home metro code", () -> tab.binding.qrcode.getVisibility() == View.VISIBLE, 10000);
        assertTrue(wholeOnScreen(tab.binding.qrcode));
        String content = decode(tab.binding.qrcode);
        String[] parts = content.split("\\|");
        assertEquals(SharedPreferencesUtils.get(0, "userid", ""), parts[0]);
        assertEquals("23", parts[2]);
        assertEquals(md5(content.substring(0, content.lastIndexOf('|')) + "stand-in-qr-secret").substring(0, 12), parts[4]);

        // The interconnection gateway's start (it redraws the tab) is over before the user switches.
        gatewayStarted(tab);
        // Transport card not opened yet: the page offers to open it and Go asks for the agreement.
        tab.binding.jtbQr.performClick();
        AppHost.waitFor("open card prompt", () -> tab.binding.placeholder.getVisibility() == View.VISIBLE
                && tab.binding.go.getText().toString().equals(tab.getString(R.string.open_wzjtb)), 10000);
        tab.binding.go.performClick();
        AppHost.waitFor("agreement", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("\u540c\u610f\u6388\u6743"), 10000);

        // With location granted and the agreement confirmed, the card opens and its code replaces the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppHost.waitFor("transport card code", () -> tab.binding.qrcode.getVisibility() == View.VISIBLE
                && decodeOrEmpty(tab.binding.qrcode).startsWith("JTB|"), 10000);
        String[] jtb = decode(tab.binding.qrcode).split("\\|");
        assertEquals(SharedPreferencesUtils.get(0, "userid", ""), jtb[1]);
        // Stops the code's 5 s refresh as leaving the tab does; it would otherwise run on into the next test.
        RxBus.get().post(new ItpsEvent.StopQrRefreshEvent());
        AppHost.waitFor("the refresh stopped", () -> true, 100);

        // The elderly-mode icon swaps the tab for the larger page.
        java.lang.reflect.Field icon = RideQRCode.class.getDeclaredField("suitable");
        icon.setAccessible(true);
        ((View) icon.get(tab)).performClick();
        Start start = (Start) AppHost.top();
        AppHost.waitFor("larger ride code page", () -> start.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RideQRCodeSuitable && f.isResumed()), 10000);
        RxBus.get().post(new ItpsEvent.StopQrRefreshEvent());
    }

    @Test
    public void switchingCitiesShowsEachCitysStateOrError() throws Exception {
        // An earlier test's code refresh, if any, ends before this page draws its own state.
        RxBus.get().post(new ItpsEvent.StopQrRefreshEvent());
        AppHost.waitFor("an earlier refresh stopped", () -> true, 100);
        RideQRCode tab = loggedInWithCard();
        AppHost.waitFor("home metro code", () -> tab.binding.qrcode.getVisibility() == View.VISIBLE, 10000);

        // Hefei: the card opens but its pay agreement is unsigned, so the page asks to bind a pay mode.
        String hfUid = Net.getInstance().getItpsHttpHelper().openHFCard(SharedPreferencesUtils.get(0, "userid", ""),
                NAME, PHONE, CERT_NO).blockingFirst().getData();
        RxBus.get().post(new ItpsEvent.OnCityOpenSuccess(CityType.HFMTR.getValue(), CityType.HFMTR.getName(), hfUid));
        AppHost.waitFor("hf unsigned", () -> "\u672a\u7b7e\u7ea6".equals(ShadowToast.getTextOfLatestToast())
                && tab.binding.placeholder.getVisibility() == View.VISIBLE, 10000);
        assertEquals(tab.getString(R.string.go_bind_pay_mode), tab.binding.go.getText().toString());

        // Ningbo: its SDK has no session, and that error is what the page shows.
        RxBus.get().post(new ItpsEvent.OnCityOpenSuccess(CityType.NBMTR.getValue(), CityType.NBMTR.getName(), hfUid));
        assertTrue(dialogShowing("auth").contains("\u5c1a\u672a auth"));

        // An interconnection city the user has not registered with: its SDK's error text.
        RxBus.get().post(new ItpsEvent.OnCityOpenSuccess("shanghai_metro", "\u4e0a\u6d77", ""));
        AppHost.waitFor("switched", () -> "shanghai_metro".equals(tab.getSwitchCityModel().getOrgID()), 5000);
        tab.onReset();
        assertTrue(dialogShowing("20003").contains("\u7528\u6237\u8fd8\u672a\u6ce8\u518c"));
    }
}
