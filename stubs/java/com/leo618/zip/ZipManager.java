// Stands in for the zip library's ZipManager (com.leo618.zip, not served here): unzips with
// java.util.zip on the calling thread, reporting progress by entries done.
package com.leo618.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipManager {

    private ZipManager() {
    }

    public static void unzip(String zipPath, String targetDir, IZipCallback callback) {
        callback.onStart();
        boolean success = true;
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            int total = zipFile.size();
            int done = 0;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream os = new FileOutputStream(out)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    }
                }
                callback.onProgress(++done * 100 / total);
            }
        } catch (IOException e) {
            success = false;
        }
        callback.onFinish(success);
    }
}
