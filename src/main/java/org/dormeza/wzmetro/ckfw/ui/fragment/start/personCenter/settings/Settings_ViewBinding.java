/*
 * Connects a Settings object to its views. The constructor stores the cache size TextView in
 * target.cacheSize. It also finds six clickable views, keeps each one in a field of this class,
 * and sends every click through a debouncing listener to target.onViewClicked, which receives the
 * clicked view to tell the six apart. unbind undoes all of this exactly once.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class Settings_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind; null here means the bindings were already cleared.
     */
    private Settings target;

    private View view7f090303;
    private View view7f0900db;
    private View view7f0901e8;
    private View view7f0900cf;
    private View view7f090115;
    private View view7f090114;

    public Settings_ViewBinding(final Settings target, View source) {
        this.target = target;

        View view;
        // Throws if the view is absent or is not a TextView, quoting the given description in the
        // message.
        target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reset_password, "method 'onViewClicked'");
        // Kept only so unbind can detach this listener later; Settings itself holds no reference
        // to this view.
        view7f090303 = view;
        // The debouncing listener drops clicks that come too soon after an earlier debounced
        // click, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
        view7f0900db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
        view7f0901e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_version, "method 'onViewClicked'");
        view7f0900cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.destroy_user, "method 'onViewClicked'");
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.destroy_face, "method 'onViewClicked'");
        view7f090114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Settings target = this.target;
        // Guards against a second call, which would otherwise hit already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so even if a later step fails, a repeated unbind still
        // fails fast here.
        this.target = null;

        target.cacheSize = null;

        // Removing each listener drops the anonymous class that holds target, so the views no
        // longer keep Settings reachable.
        view7f090303.setOnClickListener(null);
        view7f090303 = null;
        view7f0900db.setOnClickListener(null);
        view7f0900db = null;
        view7f0901e8.setOnClickListener(null);
        view7f0901e8 = null;
        view7f0900cf.setOnClickListener(null);
        view7f0900cf = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
    }
}
