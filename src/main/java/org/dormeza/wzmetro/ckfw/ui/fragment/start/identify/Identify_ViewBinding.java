/*
 * Finds the Identify screen's checkbox and three text views under a root view and stores them in
 * its fields. It also routes taps on two buttons to the screen's onClick and onBindFaceClick
 * handlers. The constructor does all the lookups at once, and unbind undoes them once.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo618.zip.R;

public class Identify_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private Identify target;

  /**
   * Kept so unbind can detach the listener from the cer_btn view.
   */
  private View view7f0900ca;

  private View view7f0900c9;

  public Identify_ViewBinding(final Identify target, View source) {
    this.target = target;

    View view;
    // Fails when the view is missing or has the wrong type; the string names the field in that
    // error.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.name, "field 'name'", TextView.class);
    target.certifyNumber = Utils.findRequiredViewAsType(source, org.dormeza.wzmetro.ckfw.R.id.certify_number, "field 'certifyNumber'", TextView.class);
    view = Utils.findRequiredView(source, org.dormeza.wzmetro.ckfw.R.id.cer_btn, "method 'onClick'");
    view7f0900ca = view;
    // Ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, org.dormeza.wzmetro.ckfw.R.id.cer_and_face_btn, "method 'onBindFaceClick'");
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindFaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    Identify target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.text = null;
    target.name = null;
    target.certifyNumber = null;

    // The listeners hold the target, so they are removed along with the view references.
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
  }
}
