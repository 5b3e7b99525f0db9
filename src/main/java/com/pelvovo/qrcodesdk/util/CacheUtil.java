/*
 * Stores strings and JSON in QRCode.mCache. Every save here goes through saveBytes, which passes
 * the bytes through SignatureUtil.xorEncode, and loadString reverses this with xorDecode.
 */
package com.pelvovo.qrcodesdk.util;

import com.pelvovo.qrcodesdk.QRCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtil {

    public static void saveBytes(String key, byte[] value) {
        QRCode.mCache.put(key, SignatureUtil.xorEncode(value));
    }

    public static void saveString(String key, String value) {
        // Uses the platform default charset, which matches new String in loadString.
        saveBytes(key, value.getBytes());
    }

    public static void saveJsonArray(String key, JSONArray value) {
        saveString(key, value.toString());
    }

    public static void saveJsonObject(String key, JSONObject value) {
        saveString(key, value.toString());
    }

    public static String loadString(String key) {
        byte[] value = SignatureUtil.xorDecode(QRCode.mCache.getBytes(key));
        return value != null ? new String(value) : null;
    }

    public static JSONArray loadJsonArray(String key) {
        String value = loadString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            // An entry that no longer parses as JSON is removed, and null is returned, as it is
            // for a missing key.
            QRCode.mCache.remove(key);
            return null;
        }
    }
}
