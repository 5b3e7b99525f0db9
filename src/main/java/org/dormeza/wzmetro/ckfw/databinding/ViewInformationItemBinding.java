/*
 * Binds the view_information_item layout. Its root is a ClickLinearLayout containing a FlowLayout,
 * an icon, a label group and three TextViews: text, time and type. inflate builds the tree and
 * passes its root to bind. bind looks up the six children in a fixed order and returns a binding
 * whose fields are all non-null, or throws naming the first absent id. getRoot returns the root as
 * ClickLinearLayout, so callers can use that type without casting.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.ClickLinearLayout;
import org.dormeza.wzmetro.ckfw.ui.component.view.FlowLayout;

public final class ViewInformationItemBinding implements ViewBinding {
  /**
   * Held as ClickLinearLayout, not as a plain LinearLayout, so getRoot can expose the specific
   * type.
   */
  @NonNull
  private final ClickLinearLayout rootView;

  @NonNull
  public final FlowLayout flow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout labelGroup;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  private ViewInformationItemBinding(@NonNull ClickLinearLayout rootView,
      @NonNull FlowLayout flow, @NonNull ImageView icon, @NonNull LinearLayout labelGroup,
      @NonNull TextView text, @NonNull TextView time, @NonNull TextView type) {
    this.rootView = rootView;
    this.flow = flow;
    this.icon = icon;
    this.labelGroup = labelGroup;
    this.text = text;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public ClickLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for resolving the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the ClickLinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.view_information_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order is flow, icon, label_group, text, time, type. For example, if label_group and
      // time are both missing, label_group is reported and time is never searched.
      id = R.id.flow;
      FlowLayout flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label_group;
      // The variable's type drives the generic findViewById. A view with this id that is not a
      // LinearLayout throws a ClassCastException instead of taking the missing-view path.
      LinearLayout labelGroup = rootView.findViewById(id);
      if (labelGroup == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // All six views exist. The root must be a ClickLinearLayout, or this cast throws a
      // ClassCastException.
      return new ViewInformationItemBinding((ClickLinearLayout) rootView, flow, icon, labelGroup,
          text, time, type);
    }
    // id was set just before the failing lookup, so the message identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
