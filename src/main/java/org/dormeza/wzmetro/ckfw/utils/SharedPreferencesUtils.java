/*
 * Stores and reads typed key-value pairs in Android SharedPreferences files, picking the file by
 * an index into a name array set through init or setNames. Every put, get and clear opens the file
 * named mNames[index] with MODE_PRIVATE from the stored context. This means init must run before
 * any other call, and an index outside the array throws ArrayIndexOutOfBoundsException. Writes go
 * through apply, so they show in memory at once and reach disk asynchronously.
 */
package org.dormeza.wzmetro.ckfw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * <pre>
 *     desc   : 键值对缓存工具类(SharedPreferences)
 * </pre>
 */
public class SharedPreferencesUtils {

    /**
     * Context kept from init; only clear checks it for null, and the other methods use it
     * directly.
     */
    private static Context mContext;
    /**
     * File names addressed by the int argument of each method; replacing the array through
     * setNames changes which file each index opens.
     */
    private static String[] mNames;
    /**
     * Holds only the most recently opened preferences instance; each method reassigns it before
     * use, so its value between calls means nothing.
     */
    private static SharedPreferences sp;

    public static void init(Context context, String... name) {
        mContext = context;
        mNames = name;
    }

    public static void setNames(String... name) {
        mNames = name;
    }

    /**
     * 保存数据的方法
     *
     * @param names 数组下标
     * @param key   键
     * @param data  值
     */
    public static void put(int names, String key, Object data) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Picks the writer by runtime type: put(0, "k", 5) stores an int, while a Double 1.5 falls
        // through to putString("1.5") and must then be read with the String getter.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            if (data == null) {
                // Passing null to putString is equivalent to removing the key, so a later get
                // returns its default.
                editor.putString(key, null);
            } else {
                editor.putString(key, data.toString());
            }
        }
        editor.apply();
    }

    /**
     * 获取保存的数据
     *
     * @param names 数组的下标
     * @param key   键
     * @return 值(默认为空字符串)
     */
    public static String get(int names, String key) {
        // Returns "" when the key is absent.
        return get(names, key, "");
    }

    public static String get(int names, String key, String defaultObject) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        return sp.getString(key, defaultObject);
    }

    /**
     * Reading a key with a getter of a different type from the one it was stored with throws
     * ClassCastException.
     */
    public static int get(int names, String key, int defaultObject) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        return sp.getInt(key, defaultObject);
    }

    public static boolean get(int names, String key, boolean defaultObject) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultObject);
    }

    public static float get(int names, String key, float defaultObject) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultObject);
    }

    public static long get(int names, String key, long defaultObject) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        return sp.getLong(key, defaultObject);
    }

    /**
     * No put branch writes a Set; a Set given to put is stored as its toString, and reading it
     * here then throws ClassCastException.
     */
    public static Set<String> get(int names, String key, Set<String> defaultObject) {
        sp = mContext.getSharedPreferences(mNames[names], Context.MODE_PRIVATE);
        return sp.getStringSet(key, defaultObject);
    }

    public static void clear(int name) {
        Context context = mContext;
        // Returns without effect when init has not supplied a context; otherwise it empties only
        // the file at index name.
        if (context == null) {
            return;
        }
        sp = context.getSharedPreferences(mNames[name], Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void clearAll() {
        // Empties each named file in turn, with one apply per file.
        for (String name : mNames) {
            sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.apply();
        }
    }
}
