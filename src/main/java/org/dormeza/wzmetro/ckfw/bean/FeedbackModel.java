package org.dormeza.wzmetro.ckfw.bean;

import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;

/**
 * Gson model of a feedback kind, shown in the kind picker.
 */
public class FeedbackModel extends LoopBean {
    private String kindId;
    private String kindName;

    public String getKindId() {
        return kindId;
    }

    public String getKindName() {
        return kindName;
    }
}
