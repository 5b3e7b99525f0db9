package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import java.nio.charset.StandardCharsets;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Qingdao code: after the switch, the city's SDK (Bluetooth on) gets its signed code from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QingdaoCodePathTest {

    /** The code shown, Base64-decoded as the SDK encodes it, or "" for another or no code. */
    private static String code(RideQRCode tab) {
        try {
            return new String(Base64.decode(RideQRCodePathTest.decode(tab.binding.qrcode), Base64.DEFAULT), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void signedUserSwitchesToQingdaoAndSeesItsEntryCode() throws Exception {
        RideQRCode tab = InterconnectionPathTest.signedUserSwitchedTo(4);

        AppHost.waitFor("Qingdao code", () -> tab.binding.qrcode.getVisibility() == View.VISIBLE
                && code(tab).startsWith("QD13800000001|"), 10000);
        String code = code(tab);
        // The user's city id, the merchant, the request's time, the entry state (1) and 8 bytes of the signature.
        assertTrue(code, code.matches("QD13800000001\\|cicswz202107\\|\\d{13}\\|1[\\s\\S]{8}"));
        assertTrue(RideQRCodePathTest.wholeOnScreen(tab.binding.qrcode));
    }
}
