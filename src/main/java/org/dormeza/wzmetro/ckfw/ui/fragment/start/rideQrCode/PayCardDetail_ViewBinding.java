/*
 * Connects a PayCardDetail to its inflated views and later disconnects it. The constructor looks
 * up three required views from source and stores them in the target's fields. It then gives the
 * set-master and unbind views debounced click listeners that both call the target's onViewClicked
 * with the clicked view, so that one handler has to tell the two apart. unbind reverses all of
 * this and can run only once per binding.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayCardDetail_ViewBinding implements Unbinder {
  private PayCardDetail target;

  /**
   * Held only so unbind can remove this view's listener, since the target keeps no field for it.
   */
  private View unbindView;

  private View setMasterView;

  public PayCardDetail_ViewBinding(final PayCardDetail target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.type, "field 'type'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.account, "field 'account'", TextView.class);
    view = Utils.findRequiredView(source, org.dormeza.wzmetro.ckfw.R.id.set_master, "method 'onViewClicked'");
    setMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, org.dormeza.wzmetro.ckfw.R.id.unbind, "method 'onViewClicked'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCardDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.type = null;
    target.account = null;

    setMasterView.setOnClickListener(null);
    setMasterView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
  }
}
