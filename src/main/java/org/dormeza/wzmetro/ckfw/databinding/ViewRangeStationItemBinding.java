/*
 * Holds typed references to the views of the view_range_station_item layout: a station row with an
 * icon, a line view, a label and two nested detail rows for up and down. Callers get an instance
 * either from inflate, which builds the layout and then calls bind, or by passing an existing root
 * straight to bind. bind resolves each child by id once and throws if any is absent, so every
 * field of a constructed binding is non-null. getRoot returns the LinearLayoutCompat root.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class ViewRangeStationItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ViewRangeStationDetailItemBinding downData;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View staLine;

  @NonNull
  public final TextView text;

  @NonNull
  public final ViewRangeStationDetailItemBinding upData;

  private ViewRangeStationItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewRangeStationDetailItemBinding downData, @NonNull AppCompatImageView icon,
      @NonNull View staLine, @NonNull TextView text,
      @NonNull ViewRangeStationDetailItemBinding upData) {
    this.rootView = rootView;
    this.downData = downData;
    this.icon = icon;
    this.staLine = staLine;
    this.text = text;
    this.upData = upData;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRangeStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no container layout params for the root, and the
    // caller must add the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRangeStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is done
    // by addView below instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_range_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRangeStationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. The first null result leaves the block with id
    // still naming that view, and the code after the block turns it into the exception message.
    missingId: {
      id = R.id.downData;
      View downData = rootView.findViewById(id);
      if (downData == null) {
        break missingId;
      }
      // downData and upData are included layouts, so their roots are bound again as
      // ViewRangeStationDetailItemBinding, which checks its own children the same way.
      ViewRangeStationDetailItemBinding downData_binding = ViewRangeStationDetailItemBinding.bind(downData);

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.staLine;
      View staLine = rootView.findViewById(id);
      if (staLine == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.upData;
      View upData = rootView.findViewById(id);
      if (upData == null) {
        break missingId;
      }
      ViewRangeStationDetailItemBinding upData_binding = ViewRangeStationDetailItemBinding.bind(upData);

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new ViewRangeStationItemBinding((LinearLayoutCompat) rootView, downData_binding, icon,
          staLine, text, upData_binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
