/*
 * Binds only the web wrapper frame of a TransparentWeb from the given root and clears it in
 * unbind.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class TransparentWeb_ViewBinding implements Unbinder {
    private TransparentWeb target;

    public TransparentWeb_ViewBinding(TransparentWeb target, View source) {
        this.target = target;

        target.commonWebWrapper = Utils.findRequiredViewAsType(source, R.id.commonWebWrapper, "field 'commonWebWrapper'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TransparentWeb target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the field means a repeated call hits the check above
        // and throws.
        this.target = null;

        target.commonWebWrapper = null;
    }
}
