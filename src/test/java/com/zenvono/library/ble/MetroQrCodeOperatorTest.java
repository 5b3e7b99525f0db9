/*
 * Generates a metro QR code from fixed field values and checks that a gate authentication frame is
 * refused when the auth code it carries does not match the generated one. generateCode is shared
 * with ServerCallbackTest. The operator keeps state from it, such as the Bluetooth address read
 * back by getBluetoothMac.
 */
package com.zenvono.library.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.exception.MetroQrCodeException;
import com.zenvono.library.exception.MetroQrCodeExcetpionType;
import com.zenvono.library.util.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MetroQrCodeOperatorTest {

    /** Generates a code as the server data would fill it and returns its 4-byte app auth code. */
    static byte[] generateCode() {
        MetroQrCodeInfo info = new MetroQrCodeInfo();
        info.setOperatorOS((byte) 1);
        info.setBluetoothAddress("A1B2C3D4E5F6");
        info.setUserToken("00112233445566778899");
        info.setCertCode("11223344");
        info.setCardMac("55667788");
        info.setLocation("0102");
        info.setCardType("01");
        info.setProcessDataMac("00000000");
        // server time now, valid for 60 minutes (0x03C)
        info.setFactor(HexUtils.intToHex(HexUtils.currentTimeSeconds()) + "0000003C");
        info.setProcessKey("0123456789ABCDEFFEDCBA9876543210");
        info.setQrInterval(30);
        String hex = MetroQrCodeOperator.generate(info);
        // 168 hex digits are 84 bytes, so bytes 80 to 83 taken below are the last four.
        assertEquals(168, hex.length());
        return Arrays.copyOfRange(HexUtils.hexToBytes(hex), 80, 84);
    }

    @Test
    public void gateAuthWithWrongAuthCodeIsRefused() {
        byte[] auth = generateCode();
        assertEquals("A1B2C3D4E5F6", MetroQrCodeOperator.getBluetoothMac());
        // gate frame 33: LV(0005) + command + an auth code differing in its last bit
        byte[] frame = {0x00, 0x05, 0x33, auth[0], auth[1], auth[2], (byte) (auth[3] ^ 0x01)};
        try {
            MetroQrCodeOperator.buildBluetoothAuthReply(false, frame);
            fail("a wrong auth code must be refused");
        } catch (MetroQrCodeException e) {
            assertEquals(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, e.getType());
        }
    }
}
