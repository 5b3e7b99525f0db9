/*
 * Receives the gateway's JSON reply on a Handler, dismisses the loading indicator, and turns a
 * success reply into a MetroQrCodeInfo for the advertiser. An errCode of 9999 counts as success.
 * Any other code is reported to the listener with its message, and handleQrCodeInfo then receives
 * null. handleQrCodeInfo also receives null for a null reply or a JSON read error.
 */
package com.zenvono.library.ble;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvono.library.baen.MetroQrCodeInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class QrCodeHandler extends Handler {
    QrCodeHandler(BleQrAdvertiser client) {
        this.client = client;
    }

    final BleQrAdvertiser client;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        client.insideQrListener.onGetQrCodeLoaingDismiss();
        JSONObject jsonObject = (JSONObject) msg.obj;
        if (jsonObject != null) {
            try {
                String codeError = jsonObject.getString("errCode");
                if (codeError.equals("9999")) {
                    MetroQrCodeInfo qrCodeInfo = new MetroQrCodeInfo();
                    // refreshInterval arrives as a string in the reply and is parsed to an int for
                    // the refresh interval.
                    qrCodeInfo.setQrInterval(Integer.parseInt(jsonObject.getString("refreshInterval")));
                    qrCodeInfo.setProcessKey(jsonObject.getString("processKey"));
                    qrCodeInfo.setOperatorOS((byte) 0x0000);
                    qrCodeInfo.setBluetoothAddress(jsonObject.getString("mobile") + "0");
                    qrCodeInfo.setUserToken(jsonObject.getString("accountToken"));
                    qrCodeInfo.setCertCode(jsonObject.getString("accountCertCode"));
                    qrCodeInfo.setCardMac(jsonObject.getString("channelMac"));
                    qrCodeInfo.setLocation("ffff");
                    qrCodeInfo.setCardType(jsonObject.getString("cardType"));
                    qrCodeInfo.setProcessDataMac(jsonObject.getString("dataMac"));
                    qrCodeInfo.setFactor(jsonObject.getString("factor"));
                    client.handleQrCodeInfo(qrCodeInfo);
                    // Returning here keeps the success path from also reaching the null call at
                    // the end.
                    return;
                } else {
                    client.insideQrListener.OnBlueToothQrGetCodeError(jsonObject.getString("errCode"), jsonObject.getString("errMsg"));
                }
            } catch (JSONException e) {
                Log.e("SHBle84", e.getMessage());
            }
        }
        // Reached after an error reply, a missing field or a null object, so each of these paths
        // ends in one handleQrCodeInfo call with null.
        client.handleQrCodeInfo(null);

    }
}
