/*
 * Holds the views of a dialog with two LoopView wheels, line_view and sta_view, plus cancel and
 * confirm text buttons inside a LinearLayout root. Inflation from R.layout.dialog_two_loop_view
 * and direct binding of an existing tree both end in bind. Bind resolves the four children in a
 * fixed order and builds the holder only if none is absent.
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

public final class DialogTwoLoopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Wheel found under R.id.line_view; bind looks it up before staView.
   */
  @NonNull
  public final LoopView lineView;

  /**
   * Wheel found under R.id.sta_view, the last lookup in bind.
   */
  @NonNull
  public final LoopView staView;

  private DialogTwoLoopViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull LoopView lineView, @NonNull LoopView staView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.lineView = lineView;
    this.staView = staView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoLoopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoLoopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_two_loop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoLoopViewBinding bind(@NonNull View rootView) {
    int id;
    // If findViewById finds a view of another class under one of these ids, the assignment to the
    // typed local throws ClassCastException instead of reaching the missing-view error.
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

      id = R.id.line_view;
      LoopView lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.sta_view;
      LoopView staView = rootView.findViewById(id);
      if (staView == null) {
        break missingId;
      }

      return new DialogTwoLoopViewBinding((LinearLayout) rootView, cancelButton, confirmButton,
          lineView, staView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
