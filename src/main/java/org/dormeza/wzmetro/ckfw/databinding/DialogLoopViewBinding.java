/*
 * Binds the picker dialog layout, which holds cancel and confirm text views and a LoopView wheel.
 * The inflate methods create the layout and delegate to bind, which returns the binding only when
 * all three children exist; otherwise it throws, naming the first missing one.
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

/**
 * Binding for the dialog_loop_view layout: the single-wheel picker dialog.
 */
public final class DialogLoopViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind obtains it by casting the given view, so the layout root must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LoopView loopView;

  private DialogLoopViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull LoopView loopView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.loopView = loopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when asked for, addView does it afterwards, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_loop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoopViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID before searching, so a break leaves the failing ID available for
    // the error message.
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

      id = R.id.loop_view;
      // findViewById returns the view typed as LoopView, so a view of another class under this ID
      // fails with ClassCastException.
      LoopView loopView = rootView.findViewById(id);
      if (loopView == null) {
        break missingId;
      }

      return new DialogLoopViewBinding((LinearLayout) rootView, cancelButton, confirmButton,
          loopView);
    }
    // Reports the failed ID by its resource name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
