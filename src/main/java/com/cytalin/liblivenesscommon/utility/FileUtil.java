/*
 * File helpers for the liveness module. Most static methods forward unchanged to
 * com.cytalin.libcommon.utility.FileUtil. initPath and saveBitmap are implemented here. initPath
 * builds a folder path under the external storage root on first use, creates that folder and
 * caches the path in a static field. saveBitmap calls initPath to choose where it writes a JPEG
 * snapshot, so any call to saveBitmap also creates the folder if it is missing.
 */
package com.cytalin.liblivenesscommon.utility;

import android.graphics.Bitmap;
import android.os.Environment;

import com.cytalin.libcommon.utility.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Facade class of com.cytalin.libcommon.utility.FileUtil.
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * The empty string means the path has not been built yet. initPath replaces it once, and the
     * value is then kept for the life of the process.
     */
    private static String storagePath = "";
    private static final String DST_FOLDER_NAME = "PlayCamera";
    /**
     * Read once when the class loads. initPath builds its folder path from this value.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment
            .getExternalStorageDirectory();

    private static final int EOF = -1;
    public static String initPath() {

        // Only the first call builds the path and touches the file system. Later calls return the
        // cached string at once.
        if (storagePath.equals("")) {
            storagePath = EXTERNAL_STORAGE_DIRECTORY
                    .getAbsolutePath() + "/" + DST_FOLDER_NAME;
            File f = new File(storagePath);
            if (!f.exists()) {
                // mkdir creates only the last path element, so the external storage root itself
                // must already exist.
                f.mkdir();
            }
        }
        return storagePath;
    }

    /**
     * This method and the others up to saveBitmap only pass their arguments to the libcommon
     * FileUtil. Their results and exceptions are exactly those of that class.
     */
    public static void copy(File source, File dest) throws IOException {
        com.cytalin.libcommon.utility.FileUtil.copy(source, dest);
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return com.cytalin.libcommon.utility.FileUtil.copy(input, output);
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        return com.cytalin.libcommon.utility.FileUtil.readFileToByteArray(file);
    }

    public static void cleanDirectory(File directory) throws IOException {
        com.cytalin.libcommon.utility.FileUtil.cleanDirectory(directory);
    }

    public static void forceDelete(File file) throws IOException {
        com.cytalin.libcommon.utility.FileUtil.forceDelete(file);
    }

    public static String readFileToString(File file, Charset encoding) throws IOException {
        return com.cytalin.libcommon.utility.FileUtil.readFileToString(file, encoding);
    }

    public static void writeByteToFile(File file, byte[] data, boolean append, boolean createFileIfnonExist) throws IOException {
        com.cytalin.libcommon.utility.FileUtil.writeByteToFile(file, data, append, createFileIfnonExist);
    }

    public static void createDir(File dir) throws IOException{
        com.cytalin.libcommon.utility.FileUtil.createDir(dir);
    }

    public static String readStringFromInputStream(InputStream stream, Charset charset)
            throws IOException {
        return com.cytalin.libcommon.utility.FileUtil.readStringFromInputStream(stream, charset);
    }

    /**
     * Files are named by the current millisecond, so two saves in the same millisecond write to
     * the same file. Returns the path on success and null on IOException; the stream is closed
     * even when compress or flush throws.
     */
    public static String saveBitmap(Bitmap bitmap) {
        // The name is the folder from initPath plus the current millisecond, so the result has the
        // form <root>/PlayCamera/<millis>.jpg.
        String jpegName = initPath() + "/" + System.currentTimeMillis() + ".jpg";
        LogUtil.i(TAG, "saveBitmap:jpegName = " + jpegName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(jpegName);
            BufferedOutputStream out = new BufferedOutputStream(fileOutputStream);
            try {
                // JPEG quality is fixed at 50 here. It does not use any of the quality values in
                // ApplicationParameters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
            } finally {
                // Closing the buffered stream also closes the FileOutputStream it wraps. If that
                // constructor throws, no stream is open and control goes straight to the catch
                // block.
                out.close();
            }
            LogUtil.i(TAG, "saveBitmap成功");
            return jpegName;
        } catch (IOException e) {
            LogUtil.i(TAG, "saveBitmap:失败");
            e.printStackTrace();
        }
        return null;
    }

}
