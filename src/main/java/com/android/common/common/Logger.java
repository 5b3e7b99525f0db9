/*
 * Wraps LoggerFormat behind one static on/off switch, so that every level method (i, w, d, e, v)
 * does nothing unless openLog(true) has been called. Each level has overloads that take a caller
 * tag or fall back to a fixed prefix. Object arguments are turned into text by getTargetStr, and
 * the text is handed to LoggerFormat with a "%s" format. The static block registers an
 * AndroidLogAdapter when the class is first loaded, before any log call can reach LoggerFormat.
 */
package com.android.common.common;

import com.android.common.logger.AndroidLogAdapter;
import com.android.common.logger.LoggerFormat;

@SuppressWarnings("ALL")
public class Logger {

    /**
     * Starts false, so nothing is logged until openLog(true) is called; every method reads this
     * one flag.
     */
    private static boolean sOpenLog;

    static {
        LoggerFormat.addLogAdapter(new AndroidLogAdapter());
        sOpenLog = false;
    }

    public static void i(String tag, String log) {
        if (sOpenLog) {
            // The tag is joined straight to "%s" with no separator, so tag "Net" and log "ok" give
            // the format "Net%s" and the text "Netok".
            LoggerFormat.i(tag + "%s", log);
        }
    }

    public static void i(String log) {
        if (sOpenLog) {
            LoggerFormat.i("日志: %s", log);
        }
    }

    public static void i(String tag, Object obj) {
        if (sOpenLog) {
            LoggerFormat.i(tag + "%s", getTargetStr(obj));
        }
    }

    public static void i(Object obj) {
        if (sOpenLog) {
            LoggerFormat.i("日志: %s", getTargetStr(obj));
        }
    }

    public static void w(String tag, String log) {
        if (sOpenLog) {
            LoggerFormat.w(tag + "%s", log);
        }
    }

    public static void w(String log) {
        if (sOpenLog) {
            LoggerFormat.w("日志: %s", log);
        }
    }

    public static void w(String tag, Object obj) {
        if (sOpenLog) {
            LoggerFormat.w(tag + "%s", getTargetStr(obj));
        }
    }

    public static void w(Object obj) {
        if (sOpenLog) {
            LoggerFormat.w("日志: %s", getTargetStr(obj));
        }
    }

    public static void d(String tag, String log) {
        if (sOpenLog) {
            LoggerFormat.d(tag + "%s", log);
        }
    }

    public static void d(String log) {
        if (sOpenLog) {
            LoggerFormat.d("日志: %s", log);
        }
    }

    public static void d(String tag, Object obj) {
        if (sOpenLog) {
            LoggerFormat.d(tag + "%s", getTargetStr(obj));
        }
    }

    public static void d(Object obj) {
        if (sOpenLog) {
            LoggerFormat.d("日志: %s", getTargetStr(obj));
        }
    }

    public static void e(String tag, String log) {
        if (sOpenLog) {
            LoggerFormat.e(tag + "%s", log);
        }
    }

    public static void e(String log) {
        if (sOpenLog) {
            LoggerFormat.e("日志: %s", log);
        }
    }

    public static void e(String tag, Object obj) {
        if (sOpenLog) {
            LoggerFormat.e(tag + "%s", getTargetStr(obj));
        }
    }

    public static void e(Object obj) {
        if (sOpenLog) {
            LoggerFormat.e("日志: %s", getTargetStr(obj));
        }
    }

    /**
     * A Throwable argument picks this overload over e(Object), so LoggerFormat gets the exception
     * itself with a fixed message instead of its toString text.
     */
    public static void e(Throwable obj) {
        if (sOpenLog) {
            LoggerFormat.e(obj, "错误");
        }
    }

    public static void v(String tag, String log) {
        if (sOpenLog) {
            LoggerFormat.v(tag + "%s", log);
        }
    }

    public static void v(String log) {
        if (sOpenLog) {
            LoggerFormat.v("日志: %s", log);
        }
    }

    public static void v(String tag, Object obj) {
        if (sOpenLog) {
            LoggerFormat.v(tag + "%s", getTargetStr(obj));
        }
    }

    public static void v(Object obj) {
        if (sOpenLog) {
            LoggerFormat.v("日志: %s", getTargetStr(obj));
        }
    }

    /**
     * Boxed Boolean, Float, Integer, Double and Long go through String.valueOf, which gives the
     * same text as toString; for example Integer 5 gives "5". A null argument returns null rather
     * than "null".
     */
    private static String getTargetStr(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        } else if (obj instanceof Boolean) {
            return String.valueOf(obj);
        } else if (obj instanceof Float) {
            return String.valueOf(obj);
        } else if (obj instanceof Integer) {
            return String.valueOf(obj);
        } else if (obj instanceof Double) {
            return String.valueOf(obj);
        } else if (obj instanceof Long) {
            return String.valueOf(obj);
        } else {
            if (obj == null) {
                return null;
            }
            return obj.toString();
        }
    }

    /**
     * The flag is set before i is called, so the confirmation line appears only when logging is
     * turned on; openLog(false) prints nothing.
     */
    public static void openLog(boolean open) {
        sOpenLog = open;
        i("打印日志");
    }
}
