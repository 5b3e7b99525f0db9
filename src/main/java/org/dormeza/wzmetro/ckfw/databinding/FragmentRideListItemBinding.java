/*
 * Wraps the ride-list layout, a LinearLayout root holding amount and time texts, an empty-list
 * placeholder, an XRecyclerView, and two wrapper layouts. The inflate overloads end in bind, which
 * fetches each view by ID in a fixed order and casts it to its field type. bind builds the binding
 * through the private constructor only when every view is present; otherwise it throws an
 * exception naming the first missing ID.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentRideListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView beginTime;

  @NonNull
  public final TextView endTime;

  /**
   * Held as a LinearLayout cast from the ID list_empty_view. A view of another class under that ID
   * throws ClassCastException when binding.
   */
  @NonNull
  public final LinearLayout listEmptyView;

  /**
   * Cast to the XRecyclerView class from the com.jcodecraeer library, so the layout must declare
   * that class, or a subclass, under the ID rv.
   */
  @NonNull
  public final XRecyclerView rv;

  @NonNull
  public final LinearLayout timeWrapper;

  @NonNull
  public final LinearLayout wzWrapper;

  /**
   * Private, so instances come only from bind, after all seven lookups have returned non-null
   * views.
   */
  private FragmentRideListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView beginTime, @NonNull TextView endTime,
      @NonNull LinearLayout listEmptyView, @NonNull XRecyclerView rv,
      @NonNull LinearLayout timeWrapper, @NonNull LinearLayout wzWrapper) {
    this.rootView = rootView;
    this.amount = amount;
    this.beginTime = beginTime;
    this.endTime = endTime;
    this.listEmptyView = listEmptyView;
    this.rv = rv;
    this.timeWrapper = timeWrapper;
    this.wzWrapper = wzWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching, when requested, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ride_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still holding the ID being searched for, so only the
    // first absent view in this order is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.beginTime;
      TextView beginTime = (TextView) rootView.findViewById(id);
      if (beginTime == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = (TextView) rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      LinearLayout listEmptyView = (LinearLayout) rootView.findViewById(id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.rv;
      XRecyclerView rv = (XRecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.time_wrapper;
      LinearLayout timeWrapper = (LinearLayout) rootView.findViewById(id);
      if (timeWrapper == null) {
        break missingId;
      }

      id = R.id.wz_wrapper;
      LinearLayout wzWrapper = (LinearLayout) rootView.findViewById(id);
      if (wzWrapper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound tree's root is not a LinearLayout.
      return new FragmentRideListItemBinding((LinearLayout) rootView, amount, beginTime, endTime,
          listEmptyView, rv, timeWrapper, wzWrapper);
    }
    // For example, a tree with amount, beginTime and endTime but no list_empty_view stops here
    // with id equal to R.id.list_empty_view, and the message ends in ":id/list_empty_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
