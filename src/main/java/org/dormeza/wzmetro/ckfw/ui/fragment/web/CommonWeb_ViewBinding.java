/*
 * Looks up five views by id in a given root view and stores them in fields of a CommonWeb, then
 * clears those fields again on unbind. The constructor does all binding; unbind may run only once
 * per instance.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class CommonWeb_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CommonWeb target;

  public CommonWeb_ViewBinding(CommonWeb target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.commonWebWrapper = Utils.findRequiredViewAsType(source, R.id.commonWebWrapper, "field 'commonWebWrapper'", FrameLayout.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", RelativeLayout.class);
    target.holder_wrapper = Utils.findRequiredViewAsType(source, R.id.holder_wrapper, "field 'holder_wrapper'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.holderIcon = Utils.findRequiredViewAsType(source, R.id.holder_icon, "field 'holderIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CommonWeb target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.commonWebWrapper = null;
    target.holder = null;
    target.holder_wrapper = null;
    target.progress = null;
    target.holderIcon = null;
  }
}
