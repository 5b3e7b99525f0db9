/*
 * Drives ServerCallback with a gate write request against a Robolectric GATT server and checks the
 * reply written into the advertiser's read characteristic. The library is initialised and a code
 * generated first, so the operator holds the auth code the frame echoes. The service and read
 * characteristic are built from the advertiser's UUIDs so the callback can find them.
 */
package com.zenvono.library.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.zenvono.library.SHQRLib;
import com.zenvono.library.listener.OnQrCodeListener;
import com.zenvono.library.util.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ServerCallbackTest {

    @Test
    public void gateAuthFrameIsAnsweredThroughTheReadCharacteristic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SHQRLib.init(activity, "wz", "13800000000");
        byte[] auth = MetroQrCodeOperatorTest.generateCode();

        OnQrCodeListener listener = (OnQrCodeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{OnQrCodeListener.class}, (proxy, method, args) -> null);
        // Only the listener is given; the listener proxy ignores every call and returns null.
        BleQrAdvertiser advertiser = new BleQrAdvertiser(null, null, null, null, listener);
        ServerCallback callback = new ServerCallback(advertiser);
        advertiser.gattServer = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE))
                .openGattServer(activity, callback);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(advertiser.serviceUuid),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(advertiser.readCharacteristicUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(read);
        advertiser.gattServer.addService(service);

        // Same frame layout as in MetroQrCodeOperatorTest, this time with the correct auth code.
        byte[] frame = {0x00, 0x05, 0x33, auth[0], auth[1], auth[2], auth[3]};
        callback.onCharacteristicWriteRequest(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                1, null, false, false, 0, frame);
        // Running the main looper lets any work the callback posted finish before the value is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // Reply command 0x34 answers the 0x33 request, and bytes 3 to 6 carry 11223344, the cert
        // code set in generateCode.
        assertEquals(0x34, read.getValue()[2]);
        assertEquals("11223344", HexUtils.bytesToHex(Arrays.copyOfRange(read.getValue(), 3, 7)));
        assertTrue(advertiser.gattConnected);
    }
}
