package org.dormeza.wzmetro.ckfw.bean.common;

/**
 * Result of a finished download: its status, the saved file and the version it belongs to.
 */
public class FileInfo {
    private final String status;
    private final String path;
    private final String version;

    public FileInfo(String status, String path, String version) {
        this.status = status;
        this.path = path;
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }
}
