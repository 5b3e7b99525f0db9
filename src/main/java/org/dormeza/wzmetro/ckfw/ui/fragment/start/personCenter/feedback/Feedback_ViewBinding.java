/*
 * Fills Feedback's type, selectType, input, arrow and tel fields from the root view. Taps on
 * select_type go to onClickTypeSelect and taps on submit go to submit. ButterKnife.bind in
 * Feedback.afterInitView finds this class by the target's class name plus _ViewBinding, and
 * Feedback.onDestroyView calls unbind, which may succeed once only.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.FeedbackTextView;

public class Feedback_ViewBinding implements Unbinder {
  private Feedback target;

  private View view2131297087;

  private View view2131297143;

  public Feedback_ViewBinding(final Feedback target, View source) {
    this.target = target;

    View view;
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", FeedbackTextView.class);
    // selectType is both a field and a tap source, so its view is also stored for listener removal
    // in unbind.
    view = Utils.findRequiredView(source, R.id.select_type, "field 'selectType' and method 'onClickTypeSelect'");
    target.selectType = Utils.castView(view, R.id.select_type, "field 'selectType'", LinearLayout.class);
    view2131297087 = view;
    // Debouncing drops rapid repeat taps, so the type dialog is requested once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTypeSelect();
      }
    });
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    // The submit view is kept only so unbind can detach its listener, since Feedback has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    Feedback target = this.target;
    // Running unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Feedback's fields are set to null, so code that reads them after onDestroyView gets null
    // rather than old views.
    target.type = null;
    target.selectType = null;
    target.input = null;
    target.arrow = null;
    target.tel = null;

    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
  }
}
