/*
 * Binds the fragment_home_more_menu layout: two RecyclerViews, header and more, under a
 * LinearLayout root. inflate builds the tree and calls bind, which finds header and then more by
 * ID and throws naming the first one absent. Otherwise the three views go into an immutable
 * binding.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

@SuppressWarnings("all")
public final class FragmentHomeMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView header;

  @NonNull
  public final RecyclerView more;

  private FragmentHomeMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView header,
      @NonNull RecyclerView more) {
    this.rootView = rootView;
    this.header = header;
    this.more = more;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMoreMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Both children are typed as RecyclerView. A view with the right ID but another type fails the
    // implicit cast on assignment with ClassCastException, not with the missing-view exception.
    missingId: {
      id = R.id.header;
      RecyclerView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.more;
      RecyclerView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      return new FragmentHomeMoreMenuBinding((LinearLayout) rootView, header, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
