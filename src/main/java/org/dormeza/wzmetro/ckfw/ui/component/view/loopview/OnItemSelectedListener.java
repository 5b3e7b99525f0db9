package org.dormeza.wzmetro.ckfw.ui.component.view.loopview;

/**
 * Called when a LoopView comes to rest on a row.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
