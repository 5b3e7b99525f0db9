/*
 * Static logging front end. Each level method formats its message and passes it, with a priority,
 * to every adapter added through addLogAdapter, in the order they were added. If no adapter has
 * been added, messages are dropped.
 */
package com.android.common.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化日志后交给已添加的适配器输出
 */
public final class LoggerFormat {

    /**
     * The list allows duplicates, so an adapter added twice receives every message twice.
     */
    private static final List<AndroidLogAdapter> ADAPTERS = new ArrayList<>();

    private LoggerFormat() {
    }

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void v(String format, Object... args) {
        log(Log.VERBOSE, format, args);
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public static void i(String format, Object... args) {
        log(Log.INFO, format, args);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    public static void e(String format, Object... args) {
        log(Log.ERROR, format, args);
    }

    public static void e(Throwable throwable, String message) {
        // The stack trace goes on a new line after the message.
        print(Log.ERROR, message + "\n" + Log.getStackTraceString(throwable));
    }

    private static void log(int priority, String format, Object... args) {
        // Without arguments the format is used as is, so a literal % in a plain message stays
        // safe; with arguments String.format applies, for example d("%d items", 3) gives "3
        // items".
        print(priority, args.length == 0 ? format : String.format(format, args));
    }

    private static void print(int priority, String message) {
        for (AndroidLogAdapter adapter : ADAPTERS) {
            adapter.log(priority, message);
        }
    }
}
