/*
 * Handles the server's reply to a latest-gate-crossing query for QRCode. On success it looks only
 * at the first entry of "Items". If QRCode reports no earlier record for that entry and a fresh
 * crossing time, it builds an AcrossInfo and passes it to QRCode's listener. Request failures,
 * malformed JSON and unparseable times all go to QRCode.notifyError.
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.AcrossType;
import com.pelvovo.qrcodesdk.data.StationInfo;
import com.pelvovo.qrcodesdk.util.CacheUtil;
import com.pelvovo.qrcodesdk.util.request.RequestBuilder;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AcrossCallback implements RequestBuilder.RequestCallback {
    final QRCode qrCode;

    AcrossCallback(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onFailure(int code, String message) {
        // 4206 is the ErrorCode for an expired login, so QRCode is cancelled before the error is
        // reported.
        if (code == 4206) {
            qrCode.cancel();
        }
        // A code of -1 becomes 8402, the same code used below for JSON and time-parse errors;
        // every other code passes through unchanged.
        qrCode.notifyError(code==-1 ? 8402 : code, message);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // 时间解析会在未声明的情况下抛出 ParseException
            if (false) {
                throw (ParseException) null;
            }
            JSONObject data = (JSONObject) response;
            JSONArray items = data.getJSONArray("Items");
            AcrossInfo acrossInfo;
            // An empty "Items" array ends the call with no listener callback and no error.
            if (items.length() > 0) {
                JSONObject item = items.getJSONObject(0);
                // 跳过已记录的过闸
                if (!qrCode.hasGateRecord(item)) {
                    if (qrCode.isTimestampFresh(item.getString("TimeAcross"))) {
                        AcrossType acrossType = AcrossType.fromInt(
                                item.getInt("Type"));
                        String stationCode = item.getString("Station");
                        // The line code is the first two characters of the station code, e.g.
                        // "0123" gives "01", so the station code needs at least two characters.
                        String lineCode = stationCode.substring(0, 2);
                        String stationName = StationInfo.getStationName
                                (stationCode);
                        // The GateRecord entry keyed by GuidAcross is cached before the listener
                        // runs, and it is written even when no listener is set.
                        CacheUtil.saveString("GateRecord" + item.getString
                                ("GuidAcross"), "1");
                        acrossInfo = new AcrossInfo();
                        acrossInfo.setType(acrossType);
                        acrossInfo.setStationCodeAcross(stationCode);
                        acrossInfo.setStationNameAcross(stationName);
                        acrossInfo.setCityNameAcross("宁波");
                        acrossInfo.setCityCodeAcross("ningbo");
                        acrossInfo.setLineCodeAcross(lineCode);
                        acrossInfo.setLineNameAcross(qrCode.getLineName(lineCode));
                        // parseDateTime may throw ParseException, which is caught below and
                        // reported as 8402.
                        acrossInfo.setTimeAcross(qrCode.parseDateTime(item.getString("TimeAcross")));
                        acrossInfo.setGuidAcross(item.getString("GuidAcross"));
                        if (qrCode.listener != null) {
                            // 发送匹配结果
                            qrCode.listener.onAcrossStation(acrossInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            qrCode.notifyError(8402, e.getMessage());
            e.printStackTrace();
        } catch (ParseException e) {
            qrCode.notifyError(8402, e.getMessage());
            e.printStackTrace();
        }
    }
}
