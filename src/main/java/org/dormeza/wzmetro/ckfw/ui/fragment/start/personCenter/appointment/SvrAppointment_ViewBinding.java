/*
 * Connects the SvrAppointment form's views to its fields and sends taps on the service type, line,
 * sta, service time and submit views to the one method target.onViewClicked. That method receives
 * the tapped view, so it has to tell the five sources apart itself. The constructor does every
 * lookup at once against the given root view, and unbind undoes all of it. The five numbered View
 * fields hold the clickable views only so that unbind can detach their listeners. The text inputs
 * and the two LinearLayout wrappers are assigned with no click handling.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.appointment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.StaTextView;
import org.dormeza.wzmetro.ckfw.ui.component.view.TimeTextView;

public class SvrAppointment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so a null here means the binding has
   * already been released.
   */
  private SvrAppointment target;

  private View view2131297104;

  private View view2131296709;

  private View view2131296925;

  private View view2131297002;

  private View view2131297144;

  public SvrAppointment_ViewBinding(final SvrAppointment target, View source) {
    this.target = target;

    View view;
    // The lookup fails and reports this description string if the id is absent from the view tree
    // under source, so every id bound here must exist in that layout.
    view = Utils.findRequiredView(source, R.id.service_type, "field 'serviceType' and method 'onViewClicked'");
    target.serviceType = Utils.castView(view, R.id.service_type, "field 'serviceType'", TextView.class);
    view2131297104 = view;
    // A debouncing listener drops extra taps that arrive in quick succession, so a fast double tap
    // on the service type gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain inputs are found and cast in one call because they need no listener and no stored View
    // reference.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.line, "field 'line' and method 'onViewClicked'");
    target.line = Utils.castView(view, R.id.line, "field 'line'", TextView.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sta is cast to StaTextView; if the layout holds a different view type under this id, the
    // cast check fails here at bind time.
    view = Utils.findRequiredView(source, R.id.sta, "field 'sta' and method 'onViewClicked'");
    target.sta = Utils.castView(view, R.id.sta, "field 'sta'", StaTextView.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time, "field 'serviceTime' and method 'onViewClicked'");
    target.serviceTime = Utils.castView(view, R.id.service_time, "field 'serviceTime'", TimeTextView.class);
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", EditText.class);
    target.baggageWrapper = Utils.findRequiredViewAsType(source, R.id.baggage_wrapper, "field 'baggageWrapper'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.obstacleWrapper = Utils.findRequiredViewAsType(source, R.id.obstacle_wrapper, "field 'obstacleWrapper'", LinearLayout.class);
    // Submit has no field on the target, and its View is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SvrAppointment target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every target field is set to null, so after unbind the fragment holds no views and any later
    // read of these fields gets null.
    target.serviceType = null;
    target.name = null;
    target.phone = null;
    target.line = null;
    target.sta = null;
    target.serviceTime = null;
    target.desc = null;
    target.num = null;
    target.weight = null;
    target.size = null;
    target.baggageWrapper = null;
    target.remark = null;
    target.obstacleWrapper = null;

    // Each stored view loses its listener before its reference is dropped, so a view still on
    // screen can no longer call into the released target.
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
