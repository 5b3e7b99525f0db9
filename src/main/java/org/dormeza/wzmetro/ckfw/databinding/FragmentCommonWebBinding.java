/*
 * Binds the fragment_common_web layout to five typed views under a FrameLayout root. inflate
 * creates the tree and hands it to bind. bind resolves the wrapper, holder, holder_icon,
 * holder_wrapper and progress ids in order and throws on the first one that is absent. Unlike the
 * LinearLayout-rooted layouts, getRoot here returns a FrameLayout, so code that relies on the
 * root's type must treat it as one.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentCommonWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its id is commonWebWrapper in camel case, unlike the snake_case ids in the same bind method.
   */
  @NonNull
  public final FrameLayout commonWebWrapper;

  @NonNull
  public final RelativeLayout holder;

  /**
   * Typed as AppCompatImageView, so the layout's holder_icon view must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView holderIcon;

  @NonNull
  public final LinearLayout holderWrapper;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentCommonWebBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commonWebWrapper, @NonNull RelativeLayout holder,
      @NonNull AppCompatImageView holderIcon, @NonNull LinearLayout holderWrapper,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.commonWebWrapper = commonWebWrapper;
    this.holder = holder;
    this.holderIcon = holderIcon;
    this.holderWrapper = holderWrapper;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done by the branch below.
    View root = inflater.inflate(R.layout.fragment_common_web, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWebBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves the id that was not found.
    missingId: {
      id = R.id.commonWebWrapper;
      FrameLayout commonWebWrapper = (FrameLayout) rootView.findViewById(id);
      if (commonWebWrapper == null) {
        break missingId;
      }

      id = R.id.holder;
      RelativeLayout holder = (RelativeLayout) rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.holder_icon;
      AppCompatImageView holderIcon = (AppCompatImageView) rootView.findViewById(id);
      if (holderIcon == null) {
        break missingId;
      }

      id = R.id.holder_wrapper;
      LinearLayout holderWrapper = (LinearLayout) rootView.findViewById(id);
      if (holderWrapper == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentCommonWebBinding((FrameLayout) rootView, commonWebWrapper, holder,
          holderIcon, holderWrapper, progress);
    }
    // Example: if commonWebWrapper and holder resolve but holder_icon does not, id is
    // R.id.holder_icon and the exception text ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
