/*
 * Binds a BindCard instance to its layout. Form inputs (name, phone, certify and bank numbers), a
 * message dialog, a checkbox and text views are stored in the target's fields. The select, submit,
 * cancel and confirm views get debounced listeners that forward taps to the target. unbind
 * reverses this by clearing the fields and listeners, and it throws if the binding was already
 * cleared.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.CertifyTextView;

public class BindCard_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private BindCard target;

  private View selectClickedView;

  private View submitClickedView;

  private View cancelButtonClickedView;

  private View confirmButtonClickedView;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the requested class,
   * so the layout must provide all eleven fields and four click targets bound here.
   */
  public BindCard_ViewBinding(final BindCard target, View source) {
    this.target = target;

    target.bankWrapper = Utils.findRequiredViewAsType(source, R.id.bank_wrapper, "field 'bankWrapper'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    View view;
    // select is both stored as a CertifyTextView field and wired to onSelect, so the cast view and
    // the listener view are the same object.
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onSelect'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", CertifyTextView.class);
    selectClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    target.certifyNumber = Utils.findRequiredViewAsType(source, R.id.certify_number, "field 'certifyNumber'", EditText.class);
    target.bankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.messageDialog = Utils.findRequiredViewAsType(source, R.id.messageDialog, "field 'messageDialog'", FrameLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // Cancel and confirm both call onClick with the tapped view and have no target field, so
    // onClick has only the passed view to tell which button was pressed, and these stored
    // references are all unbind has to detach them.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClick'");
    cancelButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
    confirmButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCard target = this.target;
    // target is read into a local and checked before being nulled, so a second unbind call fails
    // here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its hold on the layout's views after unbinding.
    target.bankWrapper = null;
    target.name = null;
    target.phone = null;
    target.select = null;
    target.certifyNumber = null;
    target.bankNumber = null;
    target.submit = null;
    target.message = null;
    target.messageDialog = null;
    target.checkbox = null;
    target.text = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the BindCard after unbinding.
    selectClickedView.setOnClickListener(null);
    selectClickedView = null;
    submitClickedView.setOnClickListener(null);
    submitClickedView = null;
    cancelButtonClickedView.setOnClickListener(null);
    cancelButtonClickedView = null;
    confirmButtonClickedView.setOnClickListener(null);
    confirmButtonClickedView = null;
  }
}
