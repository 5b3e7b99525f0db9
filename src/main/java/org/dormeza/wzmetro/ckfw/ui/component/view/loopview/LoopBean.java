package org.dormeza.wzmetro.ckfw.ui.component.view.loopview;

/**
 * One row of a LoopView: the text shown and the object it stands for.
 */
public class LoopBean {
    private String message;
    private Object data;

    protected LoopBean() {
    }

    public LoopBean(String message) {
        this.message = message;
    }

    public LoopBean(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getLoopMessage() {
        return message;
    }

    public void setLoopMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }
}
