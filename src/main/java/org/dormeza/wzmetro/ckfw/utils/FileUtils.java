package org.dormeza.wzmetro.ckfw.utils;

import android.content.Context;

import java.io.File;

/**
 * Cache folder helpers.
 */
public class FileUtils {

    /**
     * The app's internal cache folder: the one whose size Settings shows and clear cache empties.
     */
    public static File getDiskCacheDir(Context context) {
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
