/*
 * Connects a fragment's views to its fields and click handler. The constructor looks up two views
 * from the given root and stores them on the target, then routes next-button clicks to the target
 * through a debouncing listener. unbind then clears every reference, and it can run only once per
 * binding.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class FaceForceAgreement_ViewBinding implements Unbinder {
  private FaceForceAgreement target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View nextBtn;

  public FaceForceAgreement_ViewBinding(final FaceForceAgreement target, View source) {
    this.target = target;

    View view;
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    // Throws if the root has no such view.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onBindFaceClick'");
    nextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindFaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaceForceAgreement target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox2 = null;
    target.text2 = null;

    // Removing the listener stops the button's anonymous listener from holding the fragment.
    nextBtn.setOnClickListener(null);
    nextBtn = null;
  }
}
