/*
 * Maps a QR code response: whether it came from cache, its lifetime in seconds, the build start
 * time, and a list of code entries, each with content and an invalidation time. Time values stay
 * as strings, so callers must parse them before comparing.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QrCodeModel {

    /**
     * cache : true
     * effectiveSeconds : 90
     * timeBeginBuild : 1615959552342
     * listQRCodeDetail : [{"content":"10541615959552342{3ACA}1162223E828873645F","timeInvalid":"1615959642342"}]
     */

    private boolean cache;
    private int effectiveSeconds;
    @SerializedName("timeBeginBuild")
    private String timeBeginBuild;
    @SerializedName("listQRCodeDetail")
    private List<ListQRCodeDetailBean> listQRCodeDetail;

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public int getEffectiveSeconds() {
        return effectiveSeconds;
    }

    public void setEffectiveSeconds(int effectiveSeconds) {
        this.effectiveSeconds = effectiveSeconds;
    }

    public String getTimeBeginBuild() {
        return timeBeginBuild;
    }

    public void setTimeBeginBuild(String timeBeginBuild) {
        this.timeBeginBuild = timeBeginBuild;
    }

    /**
     * Null if the response omits the list, and it may also be empty.
     */
    public List<ListQRCodeDetailBean> getListQRCodeDetail() {
        return listQRCodeDetail;
    }

    public void setListQRCodeDetail(List<ListQRCodeDetailBean> listQRCodeDetail) {
        this.listQRCodeDetail = listQRCodeDetail;
    }

    public static class ListQRCodeDetailBean {
        /**
         * content : 10541615959552342{3ACA}1162223E828873645F
         * timeInvalid : 1615959642342
         */

        @SerializedName("content")
        private String content;
        @SerializedName("timeInvalid")
        private String timeInvalid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimeInvalid() {
            return timeInvalid;
        }

        public void setTimeInvalid(String timeInvalid) {
            this.timeInvalid = timeInvalid;
        }
    }
}
