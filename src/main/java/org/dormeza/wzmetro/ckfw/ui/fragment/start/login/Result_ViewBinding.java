/*
 * Binds seven view fields of a Result from a layout root and sends debounced clicks on the bottom
 * button to its onNext method; unbind reverses both.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class Result_ViewBinding implements Unbinder {
  private Result target;

  /**
   * Kept only here so unbind can remove the click listener, because the target's own resultButtom
   * field is nulled separately.
   */
  private View resultButtomView;

  public Result_ViewBinding(final Result target, View source) {
    this.target = target;

    View view;
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginStatus = Utils.findRequiredViewAsType(source, R.id.login_status, "field 'loginStatus'", TextView.class);
    target.loginStatusTips = Utils.findRequiredViewAsType(source, R.id.login_status_tips, "field 'loginStatusTips'", TextView.class);
    // Found untyped first because the same view serves as both the typed resultButtom field and
    // the click source; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.result_buttom, "field 'resultButtom' and method 'onNext'");
    target.resultButtom = Utils.castView(view, R.id.result_buttom, "field 'resultButtom'", TextView.class);
    resultButtomView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run the
    // re-enable task posted by the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.resultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'resultContent'", LinearLayout.class);
    target.resultprogress = Utils.findRequiredViewAsType(source, R.id.result_progress, "field 'resultprogress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Result target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.result = null;
    target.loginIcon = null;
    target.loginStatus = null;
    target.loginStatusTips = null;
    target.resultButtom = null;
    target.resultContent = null;
    target.resultprogress = null;

    // Clearing the listener matters because it holds the Result through its captured target, so a
    // click after unbind would otherwise still reach onNext.
    resultButtomView.setOnClickListener(null);
    resultButtomView = null;
  }
}
