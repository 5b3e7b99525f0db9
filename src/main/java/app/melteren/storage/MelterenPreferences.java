/*
 * Stores app settings and credentials in the private shared preferences file named by PREFS_NAME,
 * encrypting each value on write and decrypting it on read. The dynamic data encryption component
 * from SecurityGuardManager is created lazily. Every setter follows the same steps: encrypt, open
 * the file, put the string under a fixed key, apply. Every getter reads with an empty-string
 * default and decrypts the result. Three setter and getter pairs prefix the key with an applet id,
 * so their values are kept separately per applet, and encryption or decryption failures are
 * swallowed, returning the input string unchanged.
 */
package app.melteren.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MelterenPreferences {
    // Shared by every getter and setter; changing it leaves data already stored under the old file
    // name unreachable.
    public final static String PREFS_NAME = "interconlib";
    public static String baseUrl = "https://gateway.transit.example/";
    public static final String VERSION = "1.0.0";
    // Cached after the first successful lookup; it stays null if the lookup threw, and in that
    // case each later call tries again.
    public static IDynamicDataEncryptComponent encryptComponent;
    public static boolean sdkInitialized;
    public static boolean sdkInitFailed;


    public static IDynamicDataEncryptComponent getEncryptComponent(Context context) {
        // Returns the cached component when one is present, which skips the SecurityGuardManager
        // lookup.
        if (encryptComponent != null) {
            return encryptComponent;
        }

        // Any Throwable is caught and printed; if nothing was cached before, the method then
        // returns null.
        try {
            encryptComponent = SecurityGuardManager.getInstance(context).getDynamicDataEncryptComp();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return encryptComponent;
    }

    public static String encryptValue(Context context, String value) {
        // A null component makes this call throw a NullPointerException, which is caught like any
        // other failure, so the caller receives the original value rather than an encrypted one.
        try {
            value = getEncryptComponent(context).dynamicEncryptDDp(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String decryptValue(Context context, String value) {
        // On any failure, including a null component, the input is returned as given instead of
        // throwing.
        try {
            value = getEncryptComponent(context).dynamicDecryptDDp(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setEnvironment(Context context, String environment) {
        environment = encryptValue(context, environment);
        // apply() writes asynchronously, so a read right after this call
        // still sees the new value in memory.
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // getEnvironment reads this same key, so the two literals must change together.
        editor.putString("httpMelterenUrl", environment);
        editor.apply();
    }

    public static String getEnvironment(Context context) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A key that was never set yields the empty-string default, which is still passed through
        // decryptValue.
        String environment = shared.getString("httpMelterenUrl", "");
        environment = decryptValue(context, environment);
        return environment;
    }

    public static void setAccessToken(Context context, String token) {
        token = encryptValue(context, token);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // This must match the key that getAccessToken reads.
        editor.putString("accessMelterenToken", token);
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = shared.getString("accessMelterenToken", "");
        token = decryptValue(context, token);
        return token;
    }


    public static void setTargetOrgId(Context context, String targetOrgID) {
        targetOrgID = encryptValue(context, targetOrgID);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // This key is shared with getTargetOrgId.
        editor.putString("targetOrgID", targetOrgID);
        editor.apply();
    }

    public static String getTargetOrgId(Context context) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String targetOrgID = shared.getString("targetOrgID", "");
        targetOrgID = decryptValue(context, targetOrgID);
        return targetOrgID;
    }

    public static void setTargetUserId(Context context, String targetUserID) {
        targetUserID = encryptValue(context, targetUserID);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("targetUserID", targetUserID);
        editor.apply();
    }

    public static String getTargetUserId(Context context) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String targetUserID = shared.getString("targetUserID", "");
        targetUserID = decryptValue(context, targetUserID);
        return targetUserID;
    }

    public static void setGuid(Context context, String guid) {
        guid = encryptValue(context, guid);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("guidInterUser", guid);
        editor.apply();
    }

    public static String getGuid(Context context) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String guid = shared.getString("guidInterUser", "");
        guid = decryptValue(context, guid);
        return guid;
    }

    public static void setAddressType(Context context, String addressType, String appletId) {
        addressType = encryptValue(context, addressType);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // The key is appletId followed by a fixed suffix, so appletId "A1" gives "A1addressType";
        // a null appletId becomes the prefix "null" through Java string concatenation, and
        // getAddressType must be given the same appletId to find the value.
        editor.putString(appletId + "addressType", addressType);
        editor.apply();
    }

    public static String getAddressType(Context context, String appletId) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String addressType = shared.getString(appletId + "addressType", "");
        addressType = decryptValue(context, addressType);
        return addressType;
    }

    public static void setAlipayUserId(Context context, String userId, String appletId) {
        userId = encryptValue(context, userId);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // The key is per applet, built the same way as in setAddressType but with its own suffix.
        editor.putString(appletId + "alipayUserId", userId);
        editor.apply();
    }

    public static String getAlipayUserId(Context context, String appletId) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = shared.getString(appletId + "alipayUserId", "");
        userId = decryptValue(context, userId);
        return userId;
    }

    public static void setAlipayAuthToken(Context context, String authToken, String appletId) {
        authToken = encryptValue(context, authToken);
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // The same per-applet key scheme applies here, and getAlipayAuthToken must be given an
        // identical appletId.
        editor.putString(appletId + "alipayAuthToken", authToken);
        editor.apply();
    }

    public static String getAlipayAuthToken(Context context, String appletId) {
        SharedPreferences shared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String authToken = shared.getString(appletId + "alipayAuthToken", "");
        authToken = decryptValue(context, authToken);
        return authToken;
    }
}
