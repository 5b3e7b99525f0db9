package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of a published app or H5 package version; isUpdate 1 means the update is forced.
 */
public class AppPackageInfoModel {
    private String versionNo;
    private String downloadPath;
    private Integer isUpdate;
    private String updateContent;

    public String getVersionNo() {
        return versionNo;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public Integer getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
