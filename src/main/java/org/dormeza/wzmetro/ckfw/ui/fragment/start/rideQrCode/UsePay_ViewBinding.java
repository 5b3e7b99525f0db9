/*
 * Binds views under a root view onto a UsePay object's fields and sends clicks on three buttons to
 * its methods. The constructor looks up the card list, the message dialog and its text, then puts
 * click listeners on the add, cancel and confirm views. It keeps those three views here so that
 * unbind can detach their listeners later. unbind works once: a second call throws.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class UsePay_ViewBinding implements Unbinder {
  private UsePay target;

  private View addView;

  private View cancelButtonView;

  private View confirmButtonView;

  public UsePay_ViewBinding(final UsePay target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or holds another view type, so these
    // ids and types must stay in the layout.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", RecyclerView.class);
    target.messageDialog = Utils.findRequiredViewAsType(source, R.id.messageDialog, "field 'messageDialog'", FrameLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'onAdd'");
    addView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a fast
    // double tap runs onAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and confirm share one onClick handler, so the clicked view is passed on for it to
        // tell them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UsePay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check.
    this.target = null;

    target.card = null;
    target.messageDialog = null;
    target.message = null;

    addView.setOnClickListener(null);
    addView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
