/*
 * Wires a RideHistoryItem to its layout: a refreshable list, three wrapper or empty-state layouts,
 * an amount label, and begin and end time labels that also take clicks. Both time labels send
 * clicks to the same onTimeSelect with the clicked view, so the handler has to tell begin from end
 * by that view. unbind clears every bound field and detaches both listeners. The target is nulled
 * first, so a second unbind throws.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.rideHistory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.dormeza.wzmetro.ckfw.R;

public class RideHistoryItem_ViewBinding implements Unbinder {
  private RideHistoryItem target;

  private View beginTimeView;

  private View endTimeView;

  public RideHistoryItem_ViewBinding(final RideHistoryItem target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
    target.wzWrapper = Utils.findRequiredViewAsType(source, R.id.wz_wrapper, "field 'wzWrapper'", LinearLayout.class);
    target.listEmptyView = Utils.findRequiredViewAsType(source, R.id.list_empty_view, "field 'listEmptyView'", LinearLayout.class);
    target.timeWrapper = Utils.findRequiredViewAsType(source, R.id.time_wrapper, "field 'timeWrapper'", LinearLayout.class);
    View view;
    // The description names both the field and the method, so a missing-view error points to both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.beginTime, "field 'beginTime' and method 'onTimeSelect'");
    // The same view is stored as a field and given a listener. castView throws if it is not a
    // TextView.
    target.beginTime = Utils.castView(view, R.id.beginTime, "field 'beginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'onTimeSelect'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeSelect(p0);
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    RideHistoryItem target = this.target;
    // Guards against unbinding twice. After the first call this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.wzWrapper = null;
    target.listEmptyView = null;
    target.timeWrapper = null;
    target.beginTime = null;
    target.endTime = null;
    target.amount = null;

    // Only the two time labels got listeners, so only they need detaching. The other views are
    // just dropped from the target.
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
