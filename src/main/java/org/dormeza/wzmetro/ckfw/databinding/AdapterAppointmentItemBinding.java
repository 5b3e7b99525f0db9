/*
 * Wraps an inflated appointment row so callers reach its six TextViews through final fields
 * instead of repeated lookups. inflate creates the view and hands it to bind, and bind can also be
 * called on a view inflated elsewhere. bind finds each child by id and builds a binding that is
 * fixed once built.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

/**
 * Binding for the adapter_appointment_item layout: an appointment row.
 */
public final class AdapterAppointmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView staName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AdapterAppointmentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView info, @NonNull TextView staName, @NonNull TextView status,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.info = info;
    this.staName = staName;
    this.status = status;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAppointmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout parameters are not applied, and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAppointmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the row
    // itself rather than the parent. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.adapter_appointment_item, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAppointmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out therefore leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.sta_name;
      TextView staName = rootView.findViewById(id);
      if (staName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AdapterAppointmentItemBinding((LinearLayout) rootView, btn, info, staName, status,
          time, title);
    }
    // For example, a layout without R.id.status breaks after four lookups, and the message carries
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
