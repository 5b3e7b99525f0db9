package org.dormeza.wzmetro.ckfw.bean;

import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;

/**
 * One identity document type offered in the picker: its code and the text shown.
 */
public class CertifyTypeModel extends LoopBean {
    private final String type;

    public CertifyTypeModel(String type, String msg) {
        super(msg);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
