/*
 * Connects the date picker's view holder to its inflated layout. The constructor looks up each
 * required view by id, checks its type and stores it on the holder, and unbind later nulls those
 * same fields. ButterKnife's required lookup fails with a message naming the quoted field when a
 * view is absent, so the layout must contain all five ids.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;

public class TimeDatePickerDialog$ViewHolder_ViewBinding implements Unbinder {
  private TimeDatePickerDialog.ViewHolder target;

  public TimeDatePickerDialog$ViewHolder_ViewBinding(TimeDatePickerDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.yearLoop = Utils.findRequiredViewAsType(source, R.id.year_loop, "field 'yearLoop'", LoopView.class);
    target.monthLoop = Utils.findRequiredViewAsType(source, R.id.month_loop, "field 'monthLoop'", LoopView.class);
    target.dayLoop = Utils.findRequiredViewAsType(source, R.id.day_loop, "field 'dayLoop'", LoopView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeDatePickerDialog.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearLoop = null;
    target.monthLoop = null;
    target.dayLoop = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
