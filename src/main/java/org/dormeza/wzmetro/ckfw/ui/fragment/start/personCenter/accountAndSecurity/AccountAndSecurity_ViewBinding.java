/*
 * Binds three required child views of AccountAndSecurity (reset_password, destroy_user and
 * destroy_face) so that a click on any of them reaches the one handler target.onViewClicked(View).
 * That handler receives the clicked view and can tell the three apart by it. Lookup and listener
 * setup happen in the constructor, and unbind undoes them once.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.accountAndSecurity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class AccountAndSecurity_ViewBinding implements Unbinder {
    private AccountAndSecurity target;

    private View view2131296532;
    private View view2131296533;
    private View view2131297027;

    public AccountAndSecurity_ViewBinding(final AccountAndSecurity target, View source) {
        this.target = target;

        View view;
        // The local view is reused for all three lookups; each result also goes into its own field
        // because unbind needs it later.
        view = Utils.findRequiredView(source, R.id.reset_password, "method 'onViewClicked'");
        view2131297027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, so the shared handler gets reset_password here,
                // and destroy_user or destroy_face from the next two listeners.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.destroy_user, "method 'onViewClicked'");
        view2131296533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.destroy_face, "method 'onViewClicked'");
        view2131296532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target marks the binding as cleared, so a repeated call throws here instead of
        // calling setOnClickListener on fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131297027.setOnClickListener(null);
        view2131297027 = null;
        view2131296533.setOnClickListener(null);
        view2131296533 = null;
        view2131296532.setOnClickListener(null);
        view2131296532 = null;
    }
}
