/*
 * Pairs a content string with its timeInvalid value, both set in the only constructor.
 */
package com.pelvovo.qrcodesdk.data;

public class QRCodeContent {
    private String content; // 二维码信息
    /**
     * A boxed Long that may be null; unboxing it into a long then throws NullPointerException.
     */
    private Long timeInvalid; // 失效时间

    public QRCodeContent(String content, Long timeInvalid) {
        this.content = content;
        this.timeInvalid = timeInvalid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTimeInvalid() {
        return timeInvalid;
    }

    public void setTimeInvalid(Long timeInvalid) {
        this.timeInvalid = timeInvalid;
    }
}
