/*
 * Butter Knife binding that wires the avatar dialog's three buttons. The constructor finds each
 * required view, keeps a reference to it and attaches a debouncing click listener that calls
 * cancel or onItemClick on the dialog. unbind detaches those listeners and drops every view
 * reference; it can run only once, because a second call finds target cleared and throws.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class UploadAvatarDialog_ViewBinding implements Unbinder {
    private org.dormeza.wzmetro.ckfw.ui.component.dialog.UploadAvatarDialog target;
    private View cancelButtonView;
    private View takePhotoView;
    private View photoAlbumView;

    public UploadAvatarDialog_ViewBinding(final org.dormeza.wzmetro.ckfw.ui.component.dialog.UploadAvatarDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the inflated layout, and the
        // description string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo, "method 'onItemClick'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onItemClick can switch on its id.
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_album, "method 'onItemClick'");
        photoAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        org.dormeza.wzmetro.ckfw.ui.component.dialog.UploadAvatarDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each anonymous listener captures the dialog, so the listeners are removed before the
        // view fields are nulled; otherwise the views would keep the dialog reachable.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        photoAlbumView.setOnClickListener(null);
        photoAlbumView = null;
    }
}
