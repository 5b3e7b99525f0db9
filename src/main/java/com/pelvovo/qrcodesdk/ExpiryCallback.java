/*
 * Processes a QR code batch from the server for QRCode. It derives the offset between server and
 * local clocks from "TimeBeginBuild" and stores it in qrCode.qrTimestamp and in the cache. It then
 * caches the whole "ListQRCodeDetail" array and, unless cacheOnly is set, hands the first
 * unexpired code to the listener. Parse and JSON errors are reported through qrCode.notifyError.
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.util.CacheUtil;
import com.pelvovo.qrcodesdk.util.TimeUtil;
import com.pelvovo.qrcodesdk.util.request.RequestBuilder;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpiryCallback implements RequestBuilder.RequestCallback {

    final QRCode qrCode;
    final Boolean cacheOnly;

    ExpiryCallback(QRCode qrCode, Boolean cacheOnly) {
        this.qrCode = qrCode;
        this.cacheOnly = cacheOnly;
    }

    @Override
    public void onFailure(int code, String message) {
        // 4206 is the ErrorCode for an expired login, so QRCode is cancelled before the error is
        // reported; a code of -1 becomes 8401.
        if(code == 4206) {
            qrCode.cancel();
        }
        qrCode.notifyError(code==-1 ? 8401 : code, "获取二维码失败，"+message);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // 时间解析会在未声明的情况下抛出 ParseException
            if (false) {
                throw (ParseException) null;
            }
            JSONObject data = (JSONObject) response;

            try {
                if (false) {
                    throw (ParseException) null;
                }
                //计算服务器生成时间与本地时间的差值
                Long mTimeDiff = TimeUtil.parseTimeSeconds(data.getString("TimeBeginBuild"))-TimeUtil.currentTimeSeconds();
                qrCode.qrTimestamp = mTimeDiff;
            }catch (ParseException e) {
                qrCode.notifyError(0, "格式化二维码过期时间失败,"+e.getMessage());
                // If the build time cannot be parsed, the offset falls back to 0, so local time
                // stands in for server time.
                qrCode.qrTimestamp = 0L;
            }
            //缓存时间差
            CacheUtil.saveString(qrCode.timeDiffKey, String.valueOf(qrCode.qrTimestamp));
            JSONArray qrCodes = data.getJSONArray("ListQRCodeDetail");

            // The array is cached before the cacheOnly check, so a cacheOnly call still stores
            // both the offset and the codes.
            CacheUtil.saveJsonArray(qrCode.qrJsonKey, qrCodes);

            if (cacheOnly) {
                return;
            }
            // 遍历所有二维码
            for (int i = 0; i < qrCodes.length(); i++) {
                JSONObject item = (JSONObject) qrCodes.get(i);
                // 获取二维码过期时间
                Long timeExpiry;
                try {
                    if (false) {
                        throw (ParseException) null;
                    }
                    timeExpiry = TimeUtil.parseTimeSeconds(item.getString("TimeInvalid"));
                } catch (ParseException e) {
                    qrCode.notifyError(8401, "格式化二维码过期时间失败," +
                            e.getMessage());
                    // 如果过期时间解析失败，则按300秒后过期处理
                    timeExpiry = TimeUtil.currentTimeSeconds() + qrCode.qrTimestamp + 300;
                }
                // Compares the expiry against estimated server time: with expiry 1100, local 1080
                // and offset 10, 1100 > 1090, so this code is used.
                if (timeExpiry > ( TimeUtil.currentTimeSeconds() + qrCode.qrTimestamp )) {
                    if (qrCode.listener != null) {
                        QRCodeContent qrCodeContent = new QRCodeContent(
                                item.getString("Content"), timeExpiry);
                        qrCode.listener.onQRCodeRefresh(qrCodeContent);
                    }
                    break;
                }
            }
        } catch (JSONException | ParseException e) {
            qrCode.notifyError(8401, "格式化二维码过期时间失败," +
                    e.getMessage());
            e.printStackTrace();
        }
    }
}
