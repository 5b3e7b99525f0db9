/*
 * Binds the fragment_svr_appointment form, a LinearLayout root, to typed references for its
 * EditText inputs, its TextView fields, the project's TimeTextView, StaTextView and ClickTextView
 * views, and two LinearLayout wrappers. inflate builds the hierarchy from the resource and
 * forwards the root to bind. bind resolves every required id and either builds the binding or
 * throws an exception naming the first id it could not find. Callers then read and fill the form
 * only through these final public fields, which stay tied to the one hierarchy they were bound
 * from.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.ClickTextView;
import org.dormeza.wzmetro.ckfw.ui.component.view.StaTextView;
import org.dormeza.wzmetro.ckfw.ui.component.view.TimeTextView;

public final class FragmentSvrAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baggageWrapper;

  @NonNull
  public final EditText desc;

  @NonNull
  public final TextView line;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText num;

  @NonNull
  public final LinearLayout obstacleWrapper;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TimeTextView serviceTime;

  @NonNull
  public final TextView serviceType;

  @NonNull
  public final EditText size;

  @NonNull
  public final StaTextView sta;

  @NonNull
  public final ClickTextView submit;

  @NonNull
  public final EditText weight;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentSvrAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baggageWrapper, @NonNull EditText desc, @NonNull TextView line,
      @NonNull EditText name, @NonNull EditText num, @NonNull LinearLayout obstacleWrapper,
      @NonNull EditText phone, @NonNull EditText remark, @NonNull TimeTextView serviceTime,
      @NonNull TextView serviceType, @NonNull EditText size, @NonNull StaTextView sta,
      @NonNull ClickTextView submit, @NonNull EditText weight) {
    this.rootView = rootView;
    this.baggageWrapper = baggageWrapper;
    this.desc = desc;
    this.line = line;
    this.name = name;
    this.num = num;
    this.obstacleWrapper = obstacleWrapper;
    this.phone = phone;
    this.remark = remark;
    this.serviceTime = serviceTime;
    this.serviceType = serviceType;
    this.size = size;
    this.sta = sta;
    this.submit = submit;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and the caller must add
   * it to a view tree.
   */
  @NonNull
  public static FragmentSvrAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSvrAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it returns the parent and bind would
    // receive the wrong view; attaching happens below instead.
    View root = inflater.inflate(R.layout.fragment_svr_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root, since the constructor call casts it.
   */
  @NonNull
  public static FragmentSvrAppointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Checks run in field order, so if several ids are absent only the first one met here
      // appears in the exception.
      id = R.id.baggage_wrapper;
      LinearLayout baggageWrapper = rootView.findViewById(id);
      if (baggageWrapper == null) {
        break missingId;
      }

      id = R.id.desc;
      EditText desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      EditText num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.obstacle_wrapper;
      LinearLayout obstacleWrapper = rootView.findViewById(id);
      if (obstacleWrapper == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.service_time;
      // findViewById is generic, so the result is cast on assignment; a view of another class
      // under this id throws ClassCastException here instead of returning null.
      TimeTextView serviceTime = rootView.findViewById(id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.service_type;
      TextView serviceType = rootView.findViewById(id);
      if (serviceType == null) {
        break missingId;
      }

      id = R.id.size;
      EditText size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = R.id.sta;
      StaTextView sta = rootView.findViewById(id);
      if (sta == null) {
        break missingId;
      }

      id = R.id.submit;
      ClickTextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new FragmentSvrAppointmentBinding((LinearLayout) rootView, baggageWrapper, desc, line,
          name, num, obstacleWrapper, phone, remark, serviceTime, serviceType, size, sta, submit,
          weight);
    }
    // For example, a layout that has every view except weight passes thirteen checks, leaves
    // R.id.weight in id, and the message ends in ":id/weight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
