/*
 * Connects a DestroyUserSelect object to its views. The constructor stores two views (line, line2)
 * and two LinearLayoutCompat rows (password, idCard) in its fields. It gives the password, id card
 * and phone views debouncing listeners that all call target.onClick. unbind clears those fields
 * and listeners once.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class DestroyUserSelect_ViewBinding implements Unbinder {
    private DestroyUserSelect target;

    private View view7f0902b0;
    private View view7f09018f;
    private View view7f0902ba;

    public DestroyUserSelect_ViewBinding(final DestroyUserSelect target, View source) {
        this.target = target;

        View view;
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // A single lookup serves both the field and the listener; castView throws if the view is
        // not a LinearLayoutCompat.
        view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onClick'");
        target.password = Utils.castView(view, R.id.password, "field 'password'", LinearLayoutCompat.class);
        view7f0902b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        view = Utils.findRequiredView(source, R.id.id_card, "field 'idCard' and method 'onClick'");
        target.idCard = Utils.castView(view, R.id.id_card, "field 'idCard'", LinearLayoutCompat.class);
        view7f09018f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Phone only gets a listener; no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.phone, "method 'onClick'");
        view7f0902ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DestroyUserSelect target = this.target;
        // A repeat unbind throws instead of dereferencing the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
        target.password = null;
        target.line2 = null;
        target.idCard = null;

        // Detaching the listeners removes the views' path back to the target.
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
        view7f09018f.setOnClickListener(null);
        view7f09018f = null;
        view7f0902ba.setOnClickListener(null);
        view7f0902ba = null;
    }
}
