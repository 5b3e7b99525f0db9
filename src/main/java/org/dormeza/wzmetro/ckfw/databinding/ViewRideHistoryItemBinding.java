/*
 * Holds typed references to the seven views of the view_ride_history_item layout: a ride record
 * row with start and end station labels inside a wrapper, a status, a time and two price texts.
 * inflate builds the layout and passes its root to bind. bind looks up each view by id in a fixed
 * order and fails fast with the name of the first missing one, so a constructed binding never
 * holds a null view. getRoot returns the RelativeLayout root.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class ViewRideHistoryItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceAmount;

  @NonNull
  public final TextView stationBegin;

  @NonNull
  public final TextView stationEnd;

  @NonNull
  public final LinearLayout stationWrapper;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private ViewRideHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView price,
      @NonNull TextView priceAmount, @NonNull TextView stationBegin, @NonNull TextView stationEnd,
      @NonNull LinearLayout stationWrapper, @NonNull TextView status, @NonNull TextView time) {
    this.rootView = rootView;
    this.price = price;
    this.priceAmount = priceAmount;
    this.stationBegin = stationBegin;
    this.stationEnd = stationEnd;
    this.stationWrapper = stationWrapper;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRideHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added with addView instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ride_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRideHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run price, priceAmount, station_begin, station_end, stationWrapper, status, time. If
    // both station_end and time were missing, the message would name only station_end, the first
    // one reached.
    missingId: {
      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceAmount;
      TextView priceAmount = rootView.findViewById(id);
      if (priceAmount == null) {
        break missingId;
      }

      // The layout ids use underscores while the fields use camel case, so stationBegin and
      // stationEnd are found through station_begin and station_end.
      id = R.id.station_begin;
      TextView stationBegin = rootView.findViewById(id);
      if (stationBegin == null) {
        break missingId;
      }

      id = R.id.station_end;
      TextView stationEnd = rootView.findViewById(id);
      if (stationEnd == null) {
        break missingId;
      }

      id = R.id.stationWrapper;
      LinearLayout stationWrapper = rootView.findViewById(id);
      if (stationWrapper == null) {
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

      return new ViewRideHistoryItemBinding((RelativeLayout) rootView, price, priceAmount,
          stationBegin, stationEnd, stationWrapper, status, time);
    }
    // Reached only through a break; getResourceName turns the id kept from the failed lookup into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
