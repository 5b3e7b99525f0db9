package com.chinaums.pppay.unify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Helpers of the pay plugin: the result info handed to UnifyPayListener, and the hand-off to the
 * Alipay client.
 */
public class UnifyUtils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * {"resultMsg": msg, "resultDetail": detail, "resultData": data}; null parts are left out.
     */
    public static String createResultInfo(String msg, String detail, String data) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("resultMsg", msg);
            json.putOpt("resultDetail", detail);
            json.putOpt("resultData", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String toJson(Object object, Class<?> type) {
        return new Gson().toJson(object, type);
    }

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the Alipay client on the pay code; the payment itself happens there.
     */
    public static void startAlipayClient(Context context, String qrCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(qrCode, "utf-8")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
