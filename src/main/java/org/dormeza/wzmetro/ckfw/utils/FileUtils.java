package org.dormeza.wzmetro.ckfw.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folder helpers.
 */
public class FileUtils {

    /**
     * The app's cache folder on external storage when mounted, otherwise the internal one.
     */
    public static File getDiskCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void clearDirFile(Context context, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirFile(context, file);
            }
            file.delete();
        }
    }

    /**
     * Size in bytes of a file, or of all files below a folder.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
