/*
 * Gives one shared helper for reading Android system properties by reflection and for running a
 * single shell command. exec starts a new sh process for each call, writes the command and a
 * newline to its stdin, and closes stdin so sh exits after that one command. It then collects
 * standard output as text, waits for the process and destroys it in the finally block. Failures
 * are printed and give null instead of an exception.
 */
package com.cytalin.libcommon.security;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {
    private CommandUtil() {
    }

    /**
     * 静态内部类单例模式，第一次调用getSingleInstance()的时候SingletonHolder类才会被加载
     */
    private static class SingletonHolder {
        /**
         * The JVM serializes class initialization, so concurrent first calls still see the same
         * single instance.
         */
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * get key's value from system properties
     */
    public String getProperty(String key) {
        String ret = null;
        try {
            // android.os.SystemProperties is hidden from the public SDK, hence the reflection; any
            // failure, including the class being absent off-device, is swallowed and gives null.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            Object value = getMethod.invoke(null, key);
            ret = value == null ? null : (String) value;
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 执行shell开启进程
     */
    public String exec(String cmd) {
        Process p = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            p = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(p.getOutputStream());
            in = new BufferedInputStream(p.getInputStream());
            out.write(cmd.getBytes());
            out.write('\n');
            out.flush();
            // Closing stdin sends EOF, which ends sh after the command; without it sh would wait
            // for more input and waitFor would block.
            out.close();
            // Reads output before waiting so the child is not left blocked on a full pipe.
            String ret = getStrFromBufferInputSteam(in);
            p.waitFor();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (p != null) {
                p.destroy();
            }
        }
        return null;
    }

    /**
     * 从InputStream读取shell返回的结果
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream in) {
        if (null == in) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                result.append(new String(buffer, 0, read));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}
