package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Shanghai code: after the switch, the city's SDK (Bluetooth on) builds its 84-byte code from
 * what the stand-in of its gateway issues.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShanghaiCodePathTest {

    /** The code shown as hex, or "" for no code. */
    private static String code(RideQRCode tab) {
        StringBuilder sb = new StringBuilder();
        for (byte b : RideQRCodePathTest.decodeOrEmpty(tab.binding.qrcode).getBytes(StandardCharsets.ISO_8859_1)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Test
    public void signedUserSwitchesToShanghaiAndSeesItsCode() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        RideQRCode tab = RideQRCodePathTest.loggedInWithCard("13800000001", "李四", "330302198805052214");
        RecyclerView rv = InterconnectionPathTest.switchCityDialog(tab);
        InterconnectionPathTest.row(rv, 3).getRoot().performClick();

        // The OS byte, then the phone as the Bluetooth address the stand-in gave for this user.
        AppHost.waitFor("Shanghai code", () -> tab.binding.qrcode.getVisibility() == View.VISIBLE
                && code(tab).startsWith("00138000000010"), 10000);
        assertEquals(84 * 2, code(tab).length());
        assertTrue(RideQRCodePathTest.wholeOnScreen(tab.binding.qrcode));
    }
}
