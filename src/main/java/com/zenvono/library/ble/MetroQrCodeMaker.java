/*
 * Builds display info for a metro QR code from the shared record bytes in MetroQrCodeOperator, and
 * saves the encrypted record along with an in/out status file. It returns null when no record is
 * loaded, or when any step before the map is built throws. processId picks a pay-source tag for
 * the saved file name. busId picks the offsets from which the station and gate codes are read. The
 * station code is looked up in a stored or built-in station list to get a display name.
 */
package com.zenvono.library.ble;

import android.content.Context;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.AesUtils;
import com.zenvono.library.util.FileUtils2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtils;
import com.zenvono.library.util.StationData;
import com.zenvono.library.util.StationDataUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MetroQrCodeMaker {
    public static HashMap buildQrCodeInfo(Context context, byte[] mac, int busId, String signature, int processId, String saveFolder) {
        if (MetroQrCodeOperator.data == null || MetroQrCodeOperator.data.length == 0)
            return null;
        String paySource = "";
        // An unknown processId is only logged. paySource stays empty, so the QR file name becomes
        // the hash followed directly by metro_qr.metro.
        switch (processId) {
            case 1: {
                paySource = "metropay";
                break;
            }
            case 2: {
                paySource = "wechatmetropay";
                break;
            }
            case 3: {
                paySource = "unionmetropay";
                break;
            }
            default: {
                LogUtil.e("CloudBomUtils128","错误 未定义的支付渠道");
                break;
            }
        }
        // The signature's hash prefixes both saved file names, which keeps files for different
        // signatures apart in one folder.
        String signatureHex = HashUtil.hash(signature);
        try {
            // Runs with the MAC before the record bytes and the card type are read, so the reads
            // below see the record as left by this call.
            MetroQrCodeOperator.applyFullRecord(mac);
            String stationName = "未知站点";
            String stationCode = "";
            String cardType = MetroQrCodeOperator.getCardType();
            String gateCode = "";
            if (busId == 1) {
                // For entry (busId 1) the station code is bytes 29 and 30 and the gate code is
                // bytes 31 and 32; the end index of copyOfRange is exclusive, so each code is two
                // bytes turned into hex.
                stationCode = HexUtils.bytesToHex(Arrays.copyOfRange(MetroQrCodeOperator.data, 29, 31));
                gateCode = HexUtils.bytesToHex(Arrays.copyOfRange(MetroQrCodeOperator.data, 31, 33));
            }
            if (busId == 2) {
                // For busId 2 the same two fields sit 8 bytes later, at bytes 37 to 38 and 39 to
                // 40. Any other busId leaves both codes empty, so no station can match.
                stationCode = HexUtils.bytesToHex(Arrays.copyOfRange(MetroQrCodeOperator.data, 37, 39));
                gateCode = HexUtils.bytesToHex(Arrays.copyOfRange(MetroQrCodeOperator.data, 39, 41));
            }

            // The whole record, as hex, is encrypted by AesUtils using the signature. A failed
            // write is only logged, and the method carries on.
            String qrMsg = AesUtils.encrypt(signature, MetroQrCodeOperator.getDataHex());
            boolean isOk = FileUtils2.writeStringToFile(qrMsg, saveFolder, signatureHex + paySource + "metro_qr.metro");
            if (!isOk) {
                LogUtil.e("CloudBomUtils128", "保存文件 FILE_NAME_METRO_QRCODE  失败");
            }

            String metroStatus = "in";
            // Only busId 1 is written as in; every other value, including unknown ones, is written
            // as out.
            if (busId != 1) {
                metroStatus = "out";
            }
            isOk = FileUtils2.writeStringToFile(metroStatus, saveFolder, signatureHex + "status." + "metro");
            if (!isOk) {
                LogUtil.e("CloudBomUtils128", "保存文件 FILE_NAME_METRO_STATUS  失败");
            }
            try {
                String loadStationData = StationDataUtils.loadStationData(context);
                JSONObject jsonObject;
                // With no saved station data, the built-in JSON list is used. A parse failure is
                // caught here, so the name keeps its default and the map is still returned.
                if (loadStationData == null) {
                    jsonObject = new JSONObject(StationData.stationListJson);
                } else {
                    jsonObject = new JSONObject(loadStationData);
                }
                JSONArray stationArray = jsonObject.getJSONArray("stationList");
                for (int i = 0; i < stationArray.length(); i++) {
                    JSONObject stationObj = stationArray.getJSONObject(i);
                    // Station numbers are trimmed and compared exactly with the hex code, and the
                    // first match ends the search.
                    if (stationObj.getString("stationNo").trim().equals(stationCode)) {
                        stationName = stationObj.getString("stationName").trim();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("CloudBomUtils128", "站点匹配解析失败  ");
            }
            HashMap<String, Object> qrCodeInfo = new HashMap<>();

            // The display name always gets a fixed suffix; with no match it is the default name
            // plus that suffix.
            qrCodeInfo.put("stationName", stationName + "(手机自助补票)");
            qrCodeInfo.put("stationNo", stationCode);
            qrCodeInfo.put("gateNo", gateCode);
            qrCodeInfo.put("cardType", cardType);
            return qrCodeInfo;
        } catch (Exception ex) {
            LogUtil.e("CloudBomUtils128", "保存二维码 加密数据 失败:" + ex.getMessage());
        }
        return null;
    }
}
