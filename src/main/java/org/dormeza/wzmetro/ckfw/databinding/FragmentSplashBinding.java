/*
 * Binds the fragment_splash layout, rooted in a RelativeLayout, to five typed fields that bind
 * checks. inflate builds the tree and delegates to bind. bind fetches click_holder, close, image,
 * video and video_wrapper in that order, stops at the first absent id and throws an exception
 * naming it. Otherwise it constructs the binding with all five views and the root.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout clickHolder;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final VideoView video;

  @NonNull
  public final RelativeLayout videoWrapper;

  private FragmentSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout clickHolder, @NonNull TextView close, @NonNull ImageView image,
      @NonNull VideoView video, @NonNull RelativeLayout videoWrapper) {
    this.rootView = rootView;
    this.clickHolder = clickHolder;
    this.close = close;
    this.image = image;
    this.video = video;
    this.videoWrapper = videoWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object bind received, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.click_holder;
      FrameLayout clickHolder = rootView.findViewById(id);
      if (clickHolder == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.video;
      // Must be a VideoView or a subclass. Any other view class under this id makes the generic
      // findViewById throw ClassCastException at this assignment.
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_wrapper;
      RelativeLayout videoWrapper = rootView.findViewById(id);
      if (videoWrapper == null) {
        break missingId;
      }

      return new FragmentSplashBinding((RelativeLayout) rootView, clickHolder, close, image, video,
          videoWrapper);
    }
    // Reached only through a break, so id still holds the missing view's id, and getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
