/*
 * Holds typed references to the time-picker dialog's views: the LinearLayout root, cancel and
 * confirm text buttons, and four LoopView wheels for day, hours, month and year. The inflate
 * overloads create the tree from R.layout.dialog_service_time_picker and defer to bind, which must
 * find all six children before the constructor runs. The returned holder's fields and getRoot stay
 * tied to that single tree.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopView;

public final class DialogServiceTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LoopView dayLoop;

  @NonNull
  public final LoopView hoursLoop;

  @NonNull
  public final LoopView monthLoop;

  @NonNull
  public final LoopView yearLoop;

  private DialogServiceTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull LoopView dayLoop,
      @NonNull LoopView hoursLoop, @NonNull LoopView monthLoop, @NonNull LoopView yearLoop) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dayLoop = dayLoop;
    this.hoursLoop = hoursLoop;
    this.monthLoop = monthLoop;
    this.yearLoop = yearLoop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflater creates no layout parameters for the root, and nothing is
   * attached.
   */
  @NonNull
  public static DialogServiceTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_service_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceTimePickerBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the code after it can still read the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.day_loop;
      LoopView dayLoop = rootView.findViewById(id);
      if (dayLoop == null) {
        break missingId;
      }

      // hours_loop is checked fourth, between day_loop and month_loop, so when several wheels are
      // missing the error reports whichever comes first in this order.
      id = R.id.hours_loop;
      LoopView hoursLoop = rootView.findViewById(id);
      if (hoursLoop == null) {
        break missingId;
      }

      id = R.id.month_loop;
      LoopView monthLoop = rootView.findViewById(id);
      if (monthLoop == null) {
        break missingId;
      }

      id = R.id.year_loop;
      LoopView yearLoop = rootView.findViewById(id);
      if (yearLoop == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a root of another type fails here with a
      // ClassCastException even though every child was found.
      return new DialogServiceTimePickerBinding((LinearLayout) rootView, cancelButton,
          confirmButton, dayLoop, hoursLoop, monthLoop, yearLoop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
