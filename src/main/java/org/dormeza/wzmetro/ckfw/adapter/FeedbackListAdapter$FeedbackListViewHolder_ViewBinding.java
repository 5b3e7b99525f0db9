/*
 * Binds and releases the `title` and `content` fields of a FeedbackListAdapter row holder. The
 * constructor looks up both views in the row, and unbind clears both references once.
 */
package org.dormeza.wzmetro.ckfw.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class FeedbackListAdapter$FeedbackListViewHolder_ViewBinding implements Unbinder {
  private FeedbackListAdapter.FeedbackListViewHolder target;

  public FeedbackListAdapter$FeedbackListViewHolder_ViewBinding(
      FeedbackListAdapter.FeedbackListViewHolder target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing from the row or is not a TextView, so a row layout
    // must contain both.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackListAdapter.FeedbackListViewHolder target = this.target;
    // A second unbind, with target already null, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are cleared so the holder no longer points at the released row views.
    target.title = null;
    target.content = null;
  }
}
