/*
 * Binds a LoopViewDialog to its view by finding one LoopView and the cancel and confirm buttons in
 * source. Both buttons forward clicks to the same onViewClicked, which must tell them apart by the
 * View it receives. unbind clears the field and the listeners, and it throws if called again.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;

public class LoopViewDialog_ViewBinding implements Unbinder {
  private LoopViewDialog target;

  private View cancelButton;

  private View confirmButton;

  @UiThread
  public LoopViewDialog_ViewBinding(final LoopViewDialog target, View source) {
    this.target = target;

    // The dialog's loopView stays null until this constructor runs, and it is null again after
    // unbind.
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onViewClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onViewClicked'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoopViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopView = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so the buttons
    // no longer keep it reachable.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
