/*
 * Holds one picker entry: a fixed name and id plus an optional number. The name goes to the
 * LoopBean constructor and is also kept in this class's own field.
 */
package org.dormeza.wzmetro.ckfw.bean;

import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;

/**
 * A station offered in a picker: its name (shown), id and number.
 */
public class StaModel extends LoopBean {
    private final String name;
    private final String id;
    private String no;

    public StaModel(String name, String id) {
        super(name);
        this.name = name;
        this.id = id;
    }

    public StaModel(String name, String id, String no) {
        // Chains to the two-argument constructor. Only this constructor sets no, so getNo returns
        // null for entries built without it.
        this(name, id);
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }
}
