/*
 * Wraps the fragment_start layout, whose root is a RelativeLayout, in an object that holds typed
 * references to its pager, bottom bar and icon and label views, so callers never look them up by
 * id again. An instance comes from inflate, which builds the hierarchy from the layout resource
 * and then hands the root to bind, or from bind called directly on an already-built view. bind
 * looks up every required id beneath the root and either constructs the binding or throws an
 * exception naming the first id it could not find. The private constructor sets every reference
 * once, so an instance always describes the single hierarchy it was bound from.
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
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentPager;

public final class FragmentStartBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; it is private and exposed only through getRoot, which callers use
   * as the fragment's content view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout code;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final TextView goOut;

  @NonNull
  public final LinearLayout goWrapper;

  @NonNull
  public final TextView home;

  @NonNull
  public final ImageView homeImg;

  @NonNull
  public final LinearLayout homeWrapper;

  @NonNull
  public final FragmentPager pager;

  @NonNull
  public final TextView person;

  @NonNull
  public final ImageView personImg;

  @NonNull
  public final LinearLayout personWrapper;

  @NonNull
  public final TextView rideCode;

  @NonNull
  public final TextView store;

  @NonNull
  public final ImageView storeImg;

  @NonNull
  public final LinearLayout storeWrapper;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * checked for null.
   */
  private FragmentStartBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull LinearLayout code, @NonNull ImageView goImg, @NonNull TextView goOut,
      @NonNull LinearLayout goWrapper, @NonNull TextView home, @NonNull ImageView homeImg,
      @NonNull LinearLayout homeWrapper, @NonNull FragmentPager pager, @NonNull TextView person,
      @NonNull ImageView personImg, @NonNull LinearLayout personWrapper,
      @NonNull TextView rideCode, @NonNull TextView store, @NonNull ImageView storeImg,
      @NonNull LinearLayout storeWrapper) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.code = code;
    this.goImg = goImg;
    this.goOut = goOut;
    this.goWrapper = goWrapper;
    this.home = home;
    this.homeImg = homeImg;
    this.homeWrapper = homeWrapper;
    this.pager = pager;
    this.person = person;
    this.personImg = personImg;
    this.personWrapper = personWrapper;
    this.rideCode = rideCode;
    this.store = store;
    this.storeImg = storeImg;
    this.storeWrapper = storeWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add it to a view tree itself.
   */
  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it returns the parent instead of the
    // layout root, and bind would then search and cast the wrong view; passing parent still lets
    // it supply layout params.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    // Attaching by hand after inflation keeps the layout root as the view that bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout; any other root class makes the cast in the
   * constructor call throw ClassCastException.
   */
  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so when several ids are missing
      // only the earliest one in this sequence is reported.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.code;
      LinearLayout code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.go_img;
      ImageView goImg = rootView.findViewById(id);
      if (goImg == null) {
        break missingId;
      }

      id = R.id.go_out;
      TextView goOut = rootView.findViewById(id);
      if (goOut == null) {
        break missingId;
      }

      id = R.id.go_wrapper;
      LinearLayout goWrapper = rootView.findViewById(id);
      if (goWrapper == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_img;
      ImageView homeImg = rootView.findViewById(id);
      if (homeImg == null) {
        break missingId;
      }

      id = R.id.home_wrapper;
      LinearLayout homeWrapper = rootView.findViewById(id);
      if (homeWrapper == null) {
        break missingId;
      }

      id = R.id.pager;
      FragmentPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = rootView.findViewById(id);
      if (person == null) {
        break missingId;
      }

      id = R.id.person_img;
      ImageView personImg = rootView.findViewById(id);
      if (personImg == null) {
        break missingId;
      }

      id = R.id.person_wrapper;
      LinearLayout personWrapper = rootView.findViewById(id);
      if (personWrapper == null) {
        break missingId;
      }

      id = R.id.rideCode;
      TextView rideCode = rootView.findViewById(id);
      if (rideCode == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = rootView.findViewById(id);
      if (store == null) {
        break missingId;
      }

      id = R.id.store_img;
      ImageView storeImg = rootView.findViewById(id);
      if (storeImg == null) {
        break missingId;
      }

      id = R.id.store_wrapper;
      LinearLayout storeWrapper = rootView.findViewById(id);
      if (storeWrapper == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned a view, so every public field of the new
      // binding is non-null.
      return new FragmentStartBinding((RelativeLayout) rootView, bottomBar, code, goImg, goOut,
          goWrapper, home, homeImg, homeWrapper, pager, person, personImg, personWrapper, rideCode,
          store, storeImg, storeWrapper);
    }
    // getResourceName turns the int id into its "package:type/entry" name; for example, a layout
    // without go_out passes bottom_bar, code and go_img, breaks at go_out, and the message ends in
    // ":id/go_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
