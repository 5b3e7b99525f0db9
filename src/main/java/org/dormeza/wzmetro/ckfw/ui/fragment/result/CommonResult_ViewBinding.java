/*
 * Binds the views of a CommonResult to layout widgets by id, and sends clicks on the result_buttom
 * widget to its onNext method through a debounced listener. The constructor sets every view field;
 * unbind clears them once, and calling it again throws.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class CommonResult_ViewBinding implements Unbinder {
  private CommonResult target;

  /**
   * Holds the clickable view so unbind can detach its listener.
   */
  private View view7f090305;

  public CommonResult_ViewBinding(final CommonResult target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the widget has another type, naming
    // the field in the message.
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginStatus = Utils.findRequiredViewAsType(source, R.id.login_status, "field 'loginStatus'", TextView.class);
    target.loginStatusTips = Utils.findRequiredViewAsType(source, R.id.login_status_tips, "field 'loginStatusTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.result_buttom, "field 'resultButtom' and method 'onNext'");
    target.resultButtom = Utils.castView(view, R.id.result_buttom, "field 'resultButtom'", TextView.class);
    view7f090305 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run onNext
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    target.resultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'resultContent'", LinearLayout.class);
    target.resultprogress = Utils.findRequiredViewAsType(source, R.id.result_progress, "field 'resultprogress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonResult target = this.target;
    // A null target means the bindings are already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.result = null;
    target.loginIcon = null;
    target.loginStatus = null;
    target.loginStatusTips = null;
    target.resultButtom = null;
    target.resultContent = null;
    target.resultprogress = null;

    // Removing the listener drops the anonymous class's hold on target, which clearing the fields
    // alone would not do.
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
  }
}
