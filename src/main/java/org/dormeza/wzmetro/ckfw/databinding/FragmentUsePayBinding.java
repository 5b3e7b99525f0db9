/*
 * Binds the fragment_use_pay layout, whose root is a FrameLayout, to its add, cancel and confirm
 * TextViews, a RecyclerView named card, a message TextView inside the messageDialog FrameLayout,
 * and the btnLine view. inflate builds the hierarchy from the resource and hands the root to bind.
 * bind resolves all seven ids in order and either builds the binding or throws an exception naming
 * the first id it could not find.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentUsePayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView add;

  /**
   * Typed only as View, so any view class placed under btn_line passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View btnLine;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView card;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout messageDialog;

  /**
   * Private, so instances come only from bind, which passes only views it has checked for null.
   */
  private FragmentUsePayBinding(@NonNull FrameLayout rootView, @NonNull TextView add,
      @NonNull View btnLine, @NonNull TextView cancelButton, @NonNull RecyclerView card,
      @NonNull TextView confirmButton, @NonNull TextView message,
      @NonNull FrameLayout messageDialog) {
    this.rootView = rootView;
    this.add = add;
    this.btnLine = btnLine;
    this.cancelButton = cancelButton;
    this.card = card;
    this.confirmButton = confirmButton;
    this.message = message;
    this.messageDialog = messageDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it returns the parent and bind would
    // cast the parent to FrameLayout instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_use_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsePayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookups follow field order, so when several ids are missing the exception names only the
      // earliest in this sequence.
      id = R.id.add;
      TextView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.btn_line;
      View btnLine = rootView.findViewById(id);
      if (btnLine == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card;
      // The generic lookup casts to RecyclerView, so a different view class under card throws
      // ClassCastException rather than being reported as missing.
      RecyclerView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageDialog;
      FrameLayout messageDialog = rootView.findViewById(id);
      if (messageDialog == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root cast then requires a FrameLayout.
      return new FragmentUsePayBinding((FrameLayout) rootView, add, btnLine, cancelButton, card,
          confirmButton, message, messageDialog);
    }
    // For example, a layout without messageDialog passes the first six checks, and the message
    // ends in ":id/messageDialog".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
