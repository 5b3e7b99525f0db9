/*
 * Records uncaught exceptions as plain-text crash reports and then hands the crash on to whichever
 * default handler was installed before it. Calling getInstance the first time builds the
 * singleton, whose constructor registers it as the JVM-wide default handler. On a crash,
 * uncaughtException logs the throwable and has saveCrashInfoToFile collect the stack traces. That
 * text goes first to the optional CrashNotifyHandler, then into a timestamped file under external
 * or private storage. The notify listener is a plain field set through setCrashNotifyHandler and
 * read on the crashing thread.
 */
package com.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.android.common.common.Logger;
import com.android.common.manager.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed handler
     * to other threads.
     */
    private volatile static CrashHandler myCrashHandler;
    /**
     * Handler that was active before this one registered; each crash is passed on to it after the
     * report is recorded.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * The previous handler is read before registering, so it is kept for chaining rather than
     * lost; registering here means the first getInstance call is what turns on crash capture.
     */
    private CrashHandler() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        if (myCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (myCrashHandler == null) {
                    myCrashHandler = new CrashHandler();
                }
            }
        }
        return myCrashHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.e(e);
        boolean isHandler = handleExample(e);
        // Both forwarding branches run whether or not the report was saved; only when no earlier
        // handler existed is the process killed and the VM exited with status 1.
        if (!isHandler && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Returns false only for a null throwable; otherwise it returns true even if writing the file
     * failed, because saveCrashInfoToFile catches its own exceptions.
     */
    private boolean handleExample(Throwable ex) {
        if (ex == null) {
            return false;
        }
        saveCrashInfoToFile(ex);
        return true;
    }

    private void saveCrashInfoToFile(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the top-level trace, the trace of each nested cause is appended, walking getCause
        // until it returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String errorMessage = writer.toString();
        // The listener is called before any file work, so it still gets the text when no activity
        // is available and nothing is written to disk.
        if (crashNotifyHandler != null && !TextUtils.isEmpty(errorMessage)) {
            crashNotifyHandler.onNotify(errorMessage);
        }

        String time = "crash-" + timeStampDate() + ".txt";
        // An activity is needed for the permission check and the private files directory; without
        // a top activity the report is not saved.
        Activity activity = ActivityManager.getInstance().getTaskTopActivity();
        if (activity == null) {
            return;
        }
        String path;
        // Shared external storage is used only when it is mounted and write permission is granted;
        // otherwise the report goes to the app's private files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            path = Environment.getExternalStorageDirectory().getPath() + "/crash_logInfo/";
        } else {
            path = activity.getFilesDir() + "/crash_logInfo/";
        }
        try {
            File dir = new File(path);
            Logger.i(path + time);
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            // FileOutputStream is opened without append, so a report with the same name replaces
            // the old file; the text is encoded with the platform default charset.
            try (FileOutputStream fos = new FileOutputStream(path + time)) {
                fos.write(errorMessage.getBytes());
            }
        } catch (Exception e) {
            Logger.d("CrashHandler", "saveCrashInfoToFile: " + e.getMessage());
        }
    }

    /**
     * Used to build the report file name at one-second resolution, so two crashes within the same
     * second map to the same file.
     */
    public String timeStampDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public interface CrashNotifyHandler {
        void onNotify(String message);
    }

    private CrashNotifyHandler crashNotifyHandler;

    public void setCrashNotifyHandler(CrashNotifyHandler crashNotifyHandler) {
        this.crashNotifyHandler = crashNotifyHandler;
    }

}
