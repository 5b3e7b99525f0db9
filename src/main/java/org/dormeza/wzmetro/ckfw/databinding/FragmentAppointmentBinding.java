/*
 * Wraps the appointment screen: a LinearLayout root containing an empty-state LinearLayout, a
 * RecyclerView and a submit TextView. inflate builds R.layout.fragment_appointment, and bind
 * resolves the three children by id, throwing on the first absent one.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyWrapper;

  /**
   * The RecyclerView is only looked up here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView submit;

  private FragmentAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyWrapper, @NonNull RecyclerView rv, @NonNull TextView submit) {
    this.rootView = rootView;
    this.emptyWrapper = emptyWrapper;
    this.rv = rv;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root; whoever adds it
    // later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run empty_wrapper, rv, submit; for example, a layout missing both rv and submit makes
    // the exception name rv.
    missingId: {
      id = R.id.empty_wrapper;
      LinearLayout emptyWrapper = rootView.findViewById(id);
      if (emptyWrapper == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so none of the fields can be null.
      return new FragmentAppointmentBinding((LinearLayout) rootView, emptyWrapper, rv, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
