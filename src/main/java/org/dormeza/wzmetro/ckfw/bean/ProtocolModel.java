package org.dormeza.wzmetro.ckfw.bean;

/**
 * Gson model of the current user agreement: its version and text.
 */
public class ProtocolModel {
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
