/*
 * Connects the required views item_1 and item_2 of AppointmentList to its onClick(View) handler,
 * passing the clicked view so that one method serves both. The bindings last from construction
 * until a single unbind call.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class AppointmentList_ViewBinding implements Unbinder {
    private AppointmentList target;

    private View view2131296682;
    private View view2131296683;

    public AppointmentList_ViewBinding(final AppointmentList target, View source) {
        this.target = target;

        View view;
        // If item_1 is missing, findRequiredView throws during construction, before any listener
        // is attached.
        view = Utils.findRequiredView(source, R.id.item_1, "method 'onClick'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners forward the view they were clicked on, so onClick tells item_1
                // and item_2 apart by that argument.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_2, "method 'onClick'");
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here rather than calling setOnClickListener on fields that were
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
    }
}
