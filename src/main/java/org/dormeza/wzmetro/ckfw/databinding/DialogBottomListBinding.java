/*
 * Binds the bottom list dialog layout: a close image, a RecyclerView list, a title and the title's
 * wrapper. inflate creates the views and then calls bind, which resolves every child by ID in
 * order and throws on the first one that is absent. Callers get the root through getRoot and the
 * children through the public fields.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

/**
 * Binding for the dialog_bottom_list layout: the bottom list dialog; titleWrapper starts hidden.
 */
public final class DialogBottomListBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the given view to that type without
   * checking it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleWrapper;

  private DialogBottomListBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RecyclerView rv, @NonNull TextView title, @NonNull RelativeLayout titleWrapper) {
    this.rootView = rootView;
    this.close = close;
    this.rv = rv;
    this.title = title;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still shapes the root's
    // layout params; addView below performs the optional attach.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out to the throw at the end, so a binding never holds a null child.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ID is the camel-case titleWrapper, unlike the lower-case IDs of the other fields.
      id = R.id.titleWrapper;
      RelativeLayout titleWrapper = rootView.findViewById(id);
      if (titleWrapper == null) {
        break missingId;
      }

      return new DialogBottomListBinding((LinearLayout) rootView, close, rv, title, titleWrapper);
    }
    // Only the first missing ID is named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
