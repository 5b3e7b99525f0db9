/*
 * Binds the view_range_station_detail_item layout. Its LinearLayout root holds six TextViews
 * (arrival, start and end times, end station, station name and a prompt) plus a LinearLayout
 * wrapping the prompt. inflate builds the tree and passes the root to bind. bind checks all seven
 * children in a fixed order and stores them as typed public fields. The first missing child aborts
 * the search with an exception naming its id, so any binding returned has every field set.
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

public final class ViewRangeStationDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final TextView endStation;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final LinearLayout promptWrapper;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView stationName;

  private ViewRangeStationDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arriveTime, @NonNull TextView endStation, @NonNull TextView endTime,
      @NonNull TextView prompt, @NonNull LinearLayout promptWrapper, @NonNull TextView startTime,
      @NonNull TextView stationName) {
    this.rootView = rootView;
    this.arriveTime = arriveTime;
    this.endStation = endStation;
    this.endTime = endTime;
    this.prompt = prompt;
    this.promptWrapper = promptWrapper;
    this.startTime = startTime;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRangeStationDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRangeStationDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, which bind casts. With true it
    // would return parent instead.
    View root = inflater.inflate(R.layout.view_range_station_detail_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRangeStationDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run in the order arriveTime, endStation, endTime, prompt, promptWrapper, startTime,
      // stationName. For example, if promptWrapper and stationName are both missing, promptWrapper
      // is reported after four successful lookups and stationName is never searched.
      id = R.id.arriveTime;
      TextView arriveTime = rootView.findViewById(id);
      if (arriveTime == null) {
        break missingId;
      }

      id = R.id.endStation;
      TextView endStation = rootView.findViewById(id);
      if (endStation == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.promptWrapper;
      // promptWrapper and prompt are looked up independently from the root. Finding prompt does
      // not guarantee that its wrapper exists, so each has its own check.
      LinearLayout promptWrapper = rootView.findViewById(id);
      if (promptWrapper == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = rootView.findViewById(id);
      if (stationName == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root must be a LinearLayout, otherwise this cast throws a
      // ClassCastException.
      return new ViewRangeStationDetailItemBinding((LinearLayout) rootView, arriveTime, endStation,
          endTime, prompt, promptWrapper, startTime, stationName);
    }
    // id was assigned just before the failing findViewById, so the resource name in the message
    // matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
