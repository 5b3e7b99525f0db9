/*
 * Holds typed references to the views of one inflated umbrella row so callers do not repeat
 * findViewById lookups. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each required child by ID and creates the binding only when all of them are found; otherwise
 * it throws, naming the first ID that was missing. The root stays private and is reached through
 * getRoot.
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
 * Binding for the adapter_umbrella_item layout: an umbrella order row.
 */
public final class AdapterUmbrellaItemBinding implements ViewBinding {
  /**
   * Root of the row; bind casts whatever view it receives to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final LinearLayout giveback;

  @NonNull
  public final TextView lendStaName;

  @NonNull
  public final TextView lendTime;

  @NonNull
  public final TextView returnStaName;

  @NonNull
  public final TextView returnTime;

  @NonNull
  public final LinearLayout returnUmbrella;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private AdapterUmbrellaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull LinearLayout giveback, @NonNull TextView lendStaName, @NonNull TextView lendTime,
      @NonNull TextView returnStaName, @NonNull TextView returnTime,
      @NonNull LinearLayout returnUmbrella, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.giveback = giveback;
    this.lendStaName = lendStaName;
    this.lendTime = lendTime;
    this.returnStaName = returnStaName;
    this.returnTime = returnTime;
    this.returnUmbrella = returnUmbrella;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUmbrellaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the layout's root are not applied, because
    // there is no container to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUmbrellaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the parent only supplies
    // layout params; the attach happens through addView. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_umbrella_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUmbrellaItemBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so after a break the error can report the exact view
    // that was not found.
    int id;
    // Labelled block: any failed lookup breaks out to the throw below, and only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.giveback;
      LinearLayout giveback = rootView.findViewById(id);
      if (giveback == null) {
        break missingId;
      }

      id = R.id.lend_sta_name;
      TextView lendStaName = rootView.findViewById(id);
      if (lendStaName == null) {
        break missingId;
      }

      id = R.id.lend_time;
      TextView lendTime = rootView.findViewById(id);
      if (lendTime == null) {
        break missingId;
      }

      id = R.id.return_sta_name;
      TextView returnStaName = rootView.findViewById(id);
      if (returnStaName == null) {
        break missingId;
      }

      id = R.id.return_time;
      TextView returnTime = rootView.findViewById(id);
      if (returnTime == null) {
        break missingId;
      }

      id = R.id.return_umbrella;
      LinearLayout returnUmbrella = rootView.findViewById(id);
      if (returnUmbrella == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new AdapterUmbrellaItemBinding((LinearLayout) rootView, btn, giveback, lendStaName,
          lendTime, returnStaName, returnTime, returnUmbrella, status, title);
    }
    // Lookups run in field order, so only the first absent view is reported even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
