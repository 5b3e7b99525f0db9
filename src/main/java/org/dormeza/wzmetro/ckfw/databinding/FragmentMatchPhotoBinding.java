/*
 * Gives typed access to the views of the fragment_match_photo layout. Both inflate overloads
 * inflate the layout and then call bind. bind can also be used on its own with an existing tree.
 * bind finds nine child views in a fixed order, including a camera preview of the project's
 * RoundTextureView type. It builds the binding only when every one is present, and otherwise
 * throws with the name of the first missing id.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.RoundTextureView;

public final class FragmentMatchPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cytalinBackgroundImageView;

  @NonNull
  public final PercentRelativeLayout cytalinCameraPreviewLayout;

  @NonNull
  public final RoundTextureView cytalinCameraPreviewView;

  @NonNull
  public final TextView cytalinCountTimeTextview;

  @NonNull
  public final TextView cytalinDetectedHintFaceSizeText;

  @NonNull
  public final TextView cytalinDetectedHintText;

  @NonNull
  public final PercentRelativeLayout cytalinDetectedLayout;

  @NonNull
  public final TextView cytalinFrameRateText;

  @NonNull
  public final ImageView cytalinStartFrame;

  /**
   * The constructor is private, so only bind creates instances, and only after all nine lookups
   * have returned non-null.
   */
  private FragmentMatchPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cytalinBackgroundImageView,
      @NonNull PercentRelativeLayout cytalinCameraPreviewLayout,
      @NonNull RoundTextureView cytalinCameraPreviewView,
      @NonNull TextView cytalinCountTimeTextview,
      @NonNull TextView cytalinDetectedHintFaceSizeText, @NonNull TextView cytalinDetectedHintText,
      @NonNull PercentRelativeLayout cytalinDetectedLayout,
      @NonNull TextView cytalinFrameRateText, @NonNull ImageView cytalinStartFrame) {
    this.rootView = rootView;
    this.cytalinBackgroundImageView = cytalinBackgroundImageView;
    this.cytalinCameraPreviewLayout = cytalinCameraPreviewLayout;
    this.cytalinCameraPreviewView = cytalinCameraPreviewView;
    this.cytalinCountTimeTextview = cytalinCountTimeTextview;
    this.cytalinDetectedHintFaceSizeText = cytalinDetectedHintFaceSizeText;
    this.cytalinDetectedHintText = cytalinDetectedHintText;
    this.cytalinDetectedLayout = cytalinDetectedLayout;
    this.cytalinFrameRateText = cytalinFrameRateText;
    this.cytalinStartFrame = cytalinStartFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. Attaching separately means the inflated root,
    // not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_match_photo, parent, false);
    if (attachToParent) {
      // This dereferences parent, so a true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each search means that a break from this block leaves id holding the id
    // that was not found. For example, if the three preview lookups succeed and
    // cytalin_count_time_textview is absent, id ends as R.id.cytalin_count_time_textview, and the
    // remaining five are never searched.
    missingId: {
      id = R.id.cytalin_background_imageView;
      ImageView cytalinBackgroundImageView = rootView.findViewById(id);
      if (cytalinBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.cytalin_cameraPreviewLayout;
      PercentRelativeLayout cytalinCameraPreviewLayout = rootView.findViewById(id);
      if (cytalinCameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.cytalin_cameraPreviewView;
      // findViewById returns a type inferred from the target variable. If this id belongs to a
      // view that is not a RoundTextureView, the assignment throws ClassCastException instead of
      // producing null.
      RoundTextureView cytalinCameraPreviewView = rootView.findViewById(id);
      if (cytalinCameraPreviewView == null) {
        break missingId;
      }

      id = R.id.cytalin_count_time_textview;
      TextView cytalinCountTimeTextview = rootView.findViewById(id);
      if (cytalinCountTimeTextview == null) {
        break missingId;
      }

      id = R.id.cytalin_detected_hint_face_size_text;
      TextView cytalinDetectedHintFaceSizeText = rootView.findViewById(id);
      if (cytalinDetectedHintFaceSizeText == null) {
        break missingId;
      }

      id = R.id.cytalin_detected_hint_text;
      TextView cytalinDetectedHintText = rootView.findViewById(id);
      if (cytalinDetectedHintText == null) {
        break missingId;
      }

      id = R.id.cytalin_detected_layout;
      PercentRelativeLayout cytalinDetectedLayout = rootView.findViewById(id);
      if (cytalinDetectedLayout == null) {
        break missingId;
      }

      id = R.id.cytalin_frame_rate_text;
      TextView cytalinFrameRateText = rootView.findViewById(id);
      if (cytalinFrameRateText == null) {
        break missingId;
      }

      id = R.id.cytalin_start_frame;
      ImageView cytalinStartFrame = rootView.findViewById(id);
      if (cytalinStartFrame == null) {
        break missingId;
      }

      // This line is reached only when no lookup broke out. The cast requires the layout root to
      // be a RelativeLayout.
      return new FragmentMatchPhotoBinding((RelativeLayout) rootView, cytalinBackgroundImageView,
          cytalinCameraPreviewLayout, cytalinCameraPreviewView, cytalinCountTimeTextview,
          cytalinDetectedHintFaceSizeText, cytalinDetectedHintText, cytalinDetectedLayout,
          cytalinFrameRateText, cytalinStartFrame);
    }
    // The id left by the failed lookup is turned into its package:id/entry name, so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
