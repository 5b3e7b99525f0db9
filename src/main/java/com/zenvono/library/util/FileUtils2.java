/*
 * File helpers. One group writes a string to a file under a subfolder of the external storage
 * root. The other reads any file fully into memory. Failures are printed and reported as false or
 * null rather than thrown.
 */
package com.zenvono.library.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 文件读写的工具
 */
public final class FileUtils2 {

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalStoragePath() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Returns null when external storage is not mounted.
        return null;
    }

    public static boolean writeStringToFile(String data, String subFileName, String mFileName) {
        boolean ret = false;
        // Null or empty data, or unmounted storage, returns false without touching the disk.
        if (data != null && data.length() != 0 && isExternalStorageMounted()) {
            BufferedOutputStream outputStr = null;
            try {
                File file = new File(getExternalStoragePath() + File.separator + subFileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File mFile = new File(getExternalStoragePath() + File.separator + subFileName
                        + File.separator + mFileName);
                if (!mFile.exists()) {
                    mFile.createNewFile();
                }
                // FileOutputStream without append truncates the file, so each call replaces the
                // old content.
                outputStr = new BufferedOutputStream(new FileOutputStream(mFile));
                // getBytes() encodes with the platform default charset.
                outputStr.write(data.getBytes());
                outputStr.flush();
                // Set to true only after the write and flush succeed. An error on close later does
                // not reset it.
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStr != null) {
                    try {
                        outputStr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    public static byte[] readFileToBytes(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file gives null, which is separate from an empty file (an empty array).
            return null;
        }

        ByteArrayOutputStream output = null;
        BufferedInputStream input = null;
        byte[] retBuffer = null;

        try {
            output = new ByteArrayOutputStream();
            input = new BufferedInputStream(new FileInputStream(new File(filePath)));
            // Reads in 8 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024 * 8];
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                output.flush();
            }
            // retBuffer stays null if an exception interrupts reading.
            retBuffer = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return retBuffer;
    }
}
