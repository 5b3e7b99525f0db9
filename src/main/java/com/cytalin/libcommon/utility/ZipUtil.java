package com.cytalin.libcommon.utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * <p>Zip helper functions</p>
 */
public class ZipUtil {

    private static final String TAG = "ZipUtil";
    private static final int EOF = -1;
    private static final int DEFAULT_BUFFER_SIZE = 2048; // 2KB

    /**
     * extract zip file into destination folder, if destination
     * folder is not exists, then mkdir.
     *
     * @param src  source zip file
     * @param dest destination folder
     * @throws IOException throw IOException
     */
    public static void forceExtractFolder(
            final String src, final String dest) throws IOException {
        LogUtil.i(TAG, "extract zip file: " + src + ", to: " + dest);

        // ZipFile is closed by try-with-resources even when an entry is rejected partway through.
        try (ZipFile zipFile = new ZipFile(new File(src))) {
            File dir = new File(dest);
            // A plain file in the way of the destination folder is deleted so mkdirs can create
            // the folder.
            if (dir.exists() && dir.isFile()) {
                FileUtil.forceDelete(dir);
            }
            dir.mkdirs();
            // Canonical form resolves ".." and symlinks so the containment check compares real
            // locations.
            String canonicalDestPath = dir.getCanonicalPath();

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File entryDestFile = new File(dest, entry.getName());
                String entryCanonicalPath = entryDestFile.getCanonicalPath();
                // Entries must stay inside the destination folder, not just share its prefix
                if (!entryCanonicalPath.equals(canonicalDestPath)
                        && !entryCanonicalPath.startsWith(canonicalDestPath + File.separator)) {
                    // Extraction stops at the first bad entry; entries already written stay on
                    // disk.
                    throw new SecurityException("zip file contain dangerous path");
                }
                // Parent folders are made even for directory entries, and for files whose
                // directory entry is absent or comes later.
                entryDestFile.getParentFile().mkdirs();

                if (entry.isDirectory()) {
                    entryDestFile.mkdirs();
                    continue;
                }

                try (BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                     FileOutputStream fos = new FileOutputStream(entryDestFile);
                     BufferedOutputStream bos = new BufferedOutputStream(fos, DEFAULT_BUFFER_SIZE)) {
                    byte[] data = new byte[DEFAULT_BUFFER_SIZE];
                    int count = is.read(data, 0, DEFAULT_BUFFER_SIZE);
                    // read returns -1 only at end of stream; a 0 count is written harmlessly.
                    while (count != EOF) {
                        bos.write(data, 0, count);
                        count = is.read(data, 0, DEFAULT_BUFFER_SIZE);
                    }
                    bos.flush();
                }
            }
        }
    }


    /**
     * compress source folder into zip file with the same nameand return it's path,
     * if destination folder is not exists, then mkdir.
     *
     * @param srcFolderPath  source folder
     * @param destFolderPath destination folder
     * @return destination file path
     * @throws IOException throw IOException
     */
    public static String forceCompressFolder(
            final String srcFolderPath, final String destFolderPath) throws IOException {
        File srcFolder = new File(srcFolderPath);
        File destFolder = new File(destFolderPath);
        // A non-directory at the destination path is removed so the folder can be made.
        if (destFolder.exists() && !destFolder.isDirectory()) {
            FileUtil.forceDelete(destFolder);
        }
        destFolder.mkdirs();

        // Any existing zip with the same name is overwritten.
        String zipFileName = srcFolder.getName() + ".zip";
        try (FileOutputStream fos = new FileOutputStream(destFolderPath + "/" + zipFileName);
             ZipOutputStream zipFileOut = new ZipOutputStream(fos)) {
            createCompressedFile(zipFileOut, srcFolder, srcFolder.getName());
        }

        return destFolderPath + "/" + zipFileName;
    }

    /**
     * Creates a zip entry for the path specified with a name built from the base passed in and the
     * file/directory name. If the path is a directory, a recursive call is made such that the full
     * directory is added to the zip.
     *
     * @param out  The zip file stream
     * @param path The filesystem path of the file/directory being added
     * @param base The base prefix to for the name of the zip file entry
     * @throws IOException throw IOException
     */
    private static void createCompressedFile(
            ZipOutputStream out, File path, String base) throws IOException {
        if (path.isDirectory()) {
            File[] fl = path.listFiles();
            // Sorting fixes entry order so the same tree yields the same archive layout; listFiles
            // returns null for an unreadable folder, which would fail here.
            Arrays.sort(fl);
            // The trailing "/" marks a directory entry, so empty folders are kept in the archive.
            ZipEntry zipEntry = new ZipEntry(base + "/");
            out.putNextEntry(zipEntry);
            // Entry names are built relative to the source folder's name, e.g. "src/a/b.txt".
            base = base.length() == 0 ? "" : base + "/";
            for (int i = 0; i < fl.length; i++) {
                createCompressedFile(out, fl[i], base + fl[i].getName());
            }
        } else {
            try (FileInputStream in = new FileInputStream(path)) {
                ZipEntry zipEntry = new ZipEntry(base);
                out.putNextEntry(zipEntry);
                // Transfer bytes from the file to the ZIP file
                byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
                int len;
                // A file is read until read returns no more bytes; an empty file yields an entry
                // with no data.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
}
