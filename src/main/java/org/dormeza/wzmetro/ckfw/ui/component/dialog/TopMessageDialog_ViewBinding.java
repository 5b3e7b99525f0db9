/*
 * Butter Knife binding for TopMessageDialog: the constructor finds the required message view in
 * the source view, casts it to TextView and stores it in the dialog's messageTv field; unbind
 * clears that field and forgets the dialog.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class TopMessageDialog_ViewBinding implements Unbinder {
    private org.dormeza.wzmetro.ckfw.ui.component.dialog.TopMessageDialog target;

    public TopMessageDialog_ViewBinding(org.dormeza.wzmetro.ckfw.ui.component.dialog.TopMessageDialog target, View source) {
        this.target = target;

        target.messageTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTv'", TextView.class);
    }

    @Override
    public void unbind() {
        org.dormeza.wzmetro.ckfw.ui.component.dialog.TopMessageDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageTv = null;
    }
}
