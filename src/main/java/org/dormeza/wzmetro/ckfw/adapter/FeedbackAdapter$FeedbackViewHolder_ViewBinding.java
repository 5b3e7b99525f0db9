/*
 * Binds and releases the `text` field of a FeedbackAdapter row holder. The constructor fills the
 * field from the row view, and unbind clears it, so unbind may run only once per binding.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedbackAdapter$FeedbackViewHolder_ViewBinding implements Unbinder {
  private FeedbackAdapter.FeedbackViewHolder target;

  public FeedbackAdapter$FeedbackViewHolder_ViewBinding(FeedbackAdapter.FeedbackViewHolder target,
      View source) {
    this.target = target;

    // The id comes from the `butterknife.R` import, the same one FeedbackViewHolder's annotation
    // names. The call throws if no view with that id exists or if it is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackAdapter.FeedbackViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
