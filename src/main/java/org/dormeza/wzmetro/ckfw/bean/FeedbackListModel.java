package org.dormeza.wzmetro.ckfw.bean;

import java.io.Serializable;

/**
 * Gson model of one submitted feedback with the reply; passed between pages in a Bundle.
 */
public class FeedbackListModel implements Serializable {
    private String feedKind;
    private String feedContent;
    private String suggestion;

    public String getFeedKind() {
        return feedKind;
    }

    public String getFeedContent() {
        return feedContent;
    }

    public String getSuggestion() {
        return suggestion;
    }
}
