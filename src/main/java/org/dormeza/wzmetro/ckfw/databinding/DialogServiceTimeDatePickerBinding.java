/*
 * Holds typed references to the date-picker dialog's views: a LinearLayout root, cancel and
 * confirm text buttons, and day, month and year LoopView wheels. Both inflate overloads build the
 * view tree from R.layout.dialog_service_time_date_picker and pass it to bind. Bind resolves each
 * child by id before the private constructor stores it, so a holder exists only when all five
 * children were found.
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

public final class DialogServiceTimeDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LoopView dayLoop;

  @NonNull
  public final LoopView monthLoop;

  @NonNull
  public final LoopView yearLoop;

  private DialogServiceTimeDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull LoopView dayLoop,
      @NonNull LoopView monthLoop, @NonNull LoopView yearLoop) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dayLoop = dayLoop;
    this.monthLoop = monthLoop;
    this.yearLoop = yearLoop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceTimeDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceTimeDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for that container, while
    // attaching is done separately; attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_service_time_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceTimeDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor; id keeps the last id tried, so the
    // error names the first missing view in lookup order.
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

      return new DialogServiceTimeDatePickerBinding((LinearLayout) rootView, cancelButton,
          confirmButton, dayLoop, monthLoop, yearLoop);
    }
    // Example: with cancel_button found but confirm_button absent, id is R.id.confirm_button and
    // the message ends with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
