/*
 * Connects the service picker's view holder to its inflated layout, like the date picker binding
 * but with a fourth wheel for hours. The constructor finds each required view by id and type and
 * stores it on the holder; a missing id fails with a message naming the field. unbind nulls all
 * six fields and may run only once.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;

public class TimeServicePickerDialog$ViewHolder_ViewBinding implements Unbinder {
  private TimeServicePickerDialog.ViewHolder target;

  public TimeServicePickerDialog$ViewHolder_ViewBinding(TimeServicePickerDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.yearLoop = Utils.findRequiredViewAsType(source, R.id.year_loop, "field 'yearLoop'", LoopView.class);
    target.monthLoop = Utils.findRequiredViewAsType(source, R.id.month_loop, "field 'monthLoop'", LoopView.class);
    target.dayLoop = Utils.findRequiredViewAsType(source, R.id.day_loop, "field 'dayLoop'", LoopView.class);
    target.hoursLoop = Utils.findRequiredViewAsType(source, R.id.hours_loop, "field 'hoursLoop'", LoopView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeServicePickerDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the null check and
    // throws.
    this.target = null;

    target.yearLoop = null;
    target.monthLoop = null;
    target.dayLoop = null;
    target.hoursLoop = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
