/*
 * Butter Knife binding for WarringDialog's ViewHolder: the constructor looks up four required
 * views in the inflated source, casts each to TextView and stores them in the text, more,
 * confirmButton and notRemind fields, and unbind sets all four back to null.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WarringDialog$ViewHolder_ViewBinding implements Unbinder {
    private org.dormeza.wzmetro.ckfw.ui.component.dialog.WarringDialog.ViewHolder target;

    public WarringDialog$ViewHolder_ViewBinding(org.dormeza.wzmetro.ckfw.ui.component.dialog.WarringDialog.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the layout or the found view is not a
        // TextView.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.more, "field 'more'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.confirm_button, "field 'confirmButton'", TextView.class);
        target.notRemind = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.not_remind, "field 'notRemind'", TextView.class);
    }

    @Override
    public void unbind() {
        org.dormeza.wzmetro.ckfw.ui.component.dialog.WarringDialog.ViewHolder target = this.target;
        // target is cleared after the first unbind, so a repeated call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.text = null;
        target.more = null;
        target.confirmButton = null;
        target.notRemind = null;
    }
}
