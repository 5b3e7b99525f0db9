/*
 * Wires a LineAndStationLoopDialog to its inflated view. The constructor finds the two LoopView
 * fields and both buttons inside source and stores them on the dialog. Clicks from either button
 * go to the dialog's onViewClicked through a debouncing listener. unbind undoes this by clearing
 * the dialog's fields and the button listeners, and it may run only once per binding.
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

public class LineAndStationLoopDialog_ViewBinding implements Unbinder {
  private LineAndStationLoopDialog target;

  private View cancelButton;

  private View confirmButton;

  @UiThread
  public LineAndStationLoopDialog_ViewBinding(final LineAndStationLoopDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a LoopView,
    // so the layout must contain both lists.
    target.line_view = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'line_view'", LoopView.class);
    target.sta_view = Utils.findRequiredViewAsType(source, R.id.sta_view, "field 'sta_view'", LoopView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onViewClicked'");
    cancelButton = view;
    // The debouncing listener ignores a click that comes before the main thread runs its next
    // queued task, so a quick double tap calls onViewClicked once.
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
    LineAndStationLoopDialog target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line_view = null;
    target.sta_view = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
