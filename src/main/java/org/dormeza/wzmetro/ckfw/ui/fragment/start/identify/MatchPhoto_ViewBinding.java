/*
 * Fills nine view fields of a MatchPhoto from a layout root and later empties them. The
 * constructor looks up each view by resource id and expected type and writes it straight into the
 * target's fields. unbind sets those same fields back to null. Construct once with the inflated
 * root and call unbind once when the views go away, because a second unbind throws.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.camerasdk.ui.CameraRootView;

import org.dormeza.wzmetro.ckfw.R;

public class MatchPhoto_ViewBinding implements Unbinder {
  /**
   * Holds the bound MatchPhoto until unbind; null here means the bindings were already cleared.
   */
  private MatchPhoto target;

  public MatchPhoto_ViewBinding(MatchPhoto target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source has no view with this id or the view is
    // not of the given class; the quoted text only names the field in that error message.
    target.cytalin_background_imageView = Utils.findRequiredViewAsType(source, R.id.cytalin_background_imageView, "field 'cytalin_background_imageView'", ImageView.class);
    target.cytalin_start_frame = Utils.findRequiredViewAsType(source, R.id.cytalin_start_frame, "field 'cytalin_start_frame'", ImageView.class);
    target.cytalin_frame_rate_text = Utils.findRequiredViewAsType(source, R.id.cytalin_frame_rate_text, "field 'cytalin_frame_rate_text'", TextView.class);
    target.cytalin_detected_hint_face_size_text = Utils.findRequiredViewAsType(source, R.id.cytalin_detected_hint_face_size_text, "field 'cytalin_detected_hint_face_size_text'", TextView.class);
    target.cytalin_detected_hint_text = Utils.findRequiredViewAsType(source, R.id.cytalin_detected_hint_text, "field 'cytalin_detected_hint_text'", TextView.class);
    target.cytalin_count_time_textview = Utils.findRequiredViewAsType(source, R.id.cytalin_count_time_textview, "field 'cytalin_count_time_textview'", TextView.class);
    target.cytalin_cameraPreviewView = Utils.findRequiredViewAsType(source, R.id.cytalin_cameraPreviewView, "field 'cytalin_cameraPreviewView'", CameraRootView.class);
    target.cytalin_detected_layout = Utils.findRequiredViewAsType(source, R.id.cytalin_detected_layout, "field 'cytalin_detected_layout'", PercentRelativeLayout.class);
    target.cytalin_cameraPreviewLayout = Utils.findRequiredViewAsType(source, R.id.cytalin_cameraPreviewLayout, "field 'cytalin_cameraPreviewLayout'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    MatchPhoto target = this.target;
    // Guards against a repeated unbind: the first call nulls target, so a second call fails here
    // instead of touching a released object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cytalin_background_imageView = null;
    target.cytalin_start_frame = null;
    target.cytalin_frame_rate_text = null;
    target.cytalin_detected_hint_face_size_text = null;
    target.cytalin_detected_hint_text = null;
    target.cytalin_count_time_textview = null;
    target.cytalin_cameraPreviewView = null;
    target.cytalin_detected_layout = null;
    target.cytalin_cameraPreviewLayout = null;
  }
}
