/*
 * Thin wrapper over android.util.Log that drops every message unless the static enabled flag is
 * true. The one-argument overloads log under the fixed tag "ZenvoNoSdkLog", while the two-argument
 * overloads pass the caller's tag through.
 */
package com.zenvono.library.log;

import android.util.Log;

/***
 * SDK的Log工具，enabled为false时不输出日志。
 */
public class LogUtil {
	/**
	 * A static boolean starts as false, so logging is off until this flag is changed.
	 */
	private static boolean enabled;

	public static void v(String message) {
		if (enabled) {
			Log.v("ZenvoNoSdkLog", message);
		}
	}

	public static void v(String tag, String message) {
		if (enabled) {
			Log.v(tag, message);
		}
	}

	public static void d(String message) {
		if (enabled) {
			Log.d("ZenvoNoSdkLog", message);
		}
	}

	public static void d(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}

	public static void i(String message) {
		if (enabled) {
			Log.i("ZenvoNoSdkLog", message);
		}
	}

	public static void i(String tag, String message) {
		if (enabled) {
			Log.i(tag, message);
		}
	}

	public static void w(String message) {
		if (enabled) {
			Log.w("ZenvoNoSdkLog", message);
		}
	}

	public static void w(String tag, String message) {
		if (enabled) {
			Log.w(tag, message);
		}
	}

	public static void e(String message) {
		if (enabled) {
			Log.e("ZenvoNoSdkLog", message);
		}
	}

	public static void e(String tag, String message) {
		if (enabled) {
			Log.e(tag, message);
		}
	}
}
