/*
 * Connects three required child views of an About target to its click handlers. The constructor
 * looks up each view under source, keeps it in a field and attaches a DebouncingOnClickListener
 * that calls a no-argument method on target: onClickAgreement, onClickTerms or onClickwaibu. A
 * single later call to unbind removes the listeners and drops every reference.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class About_ViewBinding implements Unbinder {
    private About target;

    private View view2131296364;
    private View view2131297175;
    private  View view2131296511;
    public About_ViewBinding(final About target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source holds no view with this id, so a layout lacking
        // privacy_agreement fails while binding rather than on a click; the string only describes
        // the binding in that error.
        view = Utils.findRequiredView(source, R.id.privacy_agreement, "method 'onClick'");
        view2131296364 = view;
        // The debouncing listener ignores a click that arrives right after another, so repeated
        // taps do not run the handler repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreement();
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source,R.id.terms_agreement,"method 'onClickTerms'");
        view2131297175 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTerms();
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source,R.id.current_ba,"method 'onClickwaibu'");
        view2131296511 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickwaibu();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, so the clearing below runs at most once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping it
        // reachable after unbind.
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131297175.setOnClickListener(null);
        view2131297175 = null;
        view2131296511.setOnClickListener(null);
        view2131296511 = null;
    }
}
