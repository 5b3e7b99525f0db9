/*
 * Binds the fragment_home layout, whose root is a ReboundScrollView holding two Banner views, two
 * RecyclerViews and a TextView. inflate creates the tree and passes its root to bind. bind looks
 * up the five children in a fixed order and stops at the first missing one with a
 * NullPointerException that names it. When all are found, they go with the root into the private
 * constructor, so a returned binding has every field set.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.banner.Banner;
import org.dormeza.wzmetro.ckfw.ui.component.view.ReboundScrollView;

@SuppressWarnings("all")
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as ReboundScrollView, so getRoot returns that type, and the cast in bind fails with
   * ClassCastException for any other root.
   */
  @NonNull
  private final ReboundScrollView rootView;

  @NonNull
  public final Banner banner;

  /**
   * Same Banner type as banner, but bound from a separate ID.
   */
  @NonNull
  public final Banner column;

  @NonNull
  public final RecyclerView gridLayout;

  @NonNull
  public final RecyclerView informationRv;

  @NonNull
  public final TextView moreInformation;

  private FragmentHomeBinding(@NonNull ReboundScrollView rootView, @NonNull Banner banner,
      @NonNull Banner column, @NonNull RecyclerView gridLayout,
      @NonNull RecyclerView informationRv, @NonNull TextView moreInformation) {
    this.rootView = rootView;
    this.banner = banner;
    this.column = column;
    this.gridLayout = gridLayout;
    this.informationRv = informationRv;
    this.moreInformation = moreInformation;
  }

  @Override
  @NonNull
  public ReboundScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so inflation uses the parent's layout params without adding the view.
    // The addView below attaches it, and in that case it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in the order banner, column, grid_layout, information_rv, more_information. For
    // example, with only the last two absent, id holds R.id.information_rv at the break and the
    // message names it.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.column;
      Banner column = rootView.findViewById(id);
      if (column == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      RecyclerView gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.information_rv;
      RecyclerView informationRv = rootView.findViewById(id);
      if (informationRv == null) {
        break missingId;
      }

      id = R.id.more_information;
      TextView moreInformation = rootView.findViewById(id);
      if (moreInformation == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ReboundScrollView) rootView, banner, column, gridLayout,
          informationRv, moreInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
