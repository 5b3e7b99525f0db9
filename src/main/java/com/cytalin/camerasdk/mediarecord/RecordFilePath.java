/*
 * Joins baseDir and fileName by plain concatenation into a recording path, creates any missing
 * parent directories, and keeps the result in path. fileName is fixed at construction, so only the
 * first prepare rebuilds unless forced, and getPath returns null before that.
 */
package com.cytalin.camerasdk.mediarecord;

import java.io.File;

public class RecordFilePath {
    private String path;
    /**
     * Starts as "-" so the first prepare builds the path, unless fileName is "-" ignoring case.
     */
    private String lastSuffix = "-";
    private String fileName;
    private String baseDir;

    public RecordFilePath(String baseDir, String fileName) {
        this.baseDir = baseDir;
        this.fileName = fileName;
    }

    private String buildPath(String suffix) {
        lastSuffix = suffix;
        String path = baseDir + suffix;
        File file = new File(path).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public boolean prepare() {
        return prepare(false);
    }

    public boolean prepare(boolean force) {
        // Skip rebuilding when the suffix is unchanged, unless forced
        if (lastSuffix.equalsIgnoreCase(fileName) && !force) {
            return false;
        }
        path = buildPath(fileName);
        return true;
    }

    public String getPath() {
        return path;
    }
}
