/*
 * Binds the web wrapper frame and the submit text view of an InternalWeb by id, and unbind
 * releases both, only once.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class InternalWeb_ViewBinding implements Unbinder {
  private InternalWeb target;

  public InternalWeb_ViewBinding(InternalWeb target, View source) {
    this.target = target;

    target.commonWebWrapper = Utils.findRequiredViewAsType(source, R.id.commonWebWrapper, "field 'commonWebWrapper'", FrameLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    InternalWeb target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonWebWrapper = null;
    target.submit = null;
  }
}
