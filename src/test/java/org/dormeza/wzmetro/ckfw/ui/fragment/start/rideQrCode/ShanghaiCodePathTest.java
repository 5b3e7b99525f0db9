package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvono.library.SHQRCode84;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Shanghai code: after the switch, the city's SDK (Bluetooth on) builds its 84-byte code from
 * what the stand-in of its gateway issues.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShanghaiCodePathTest {

    @Test
    public void signedUserSwitchesToShanghaiAndSeesItsCode() throws Exception {
        RideQRCode tab = InterconnectionPathTest.signedUserSwitchedTo(3);

        // The code the SDK drew (its image carries a logo over random bytes, so it is read from the
        // SDK): the OS byte, then the phone as the Bluetooth address the stand-in gave for this user.
        AppHost.waitFor("Shanghai code", () -> tab.binding.qrcode.getVisibility() == View.VISIBLE
                && tab.binding.qrcode.getDrawable() != null && SHQRCode84.getQrCodeStr() != null
                && SHQRCode84.getQrCodeStr().startsWith("00138000000010"), 10000);
        assertEquals(84 * 2, SHQRCode84.getQrCodeStr().length());
        assertTrue(RideQRCodePathTest.wholeOnScreen(tab.binding.qrcode));
    }
}
