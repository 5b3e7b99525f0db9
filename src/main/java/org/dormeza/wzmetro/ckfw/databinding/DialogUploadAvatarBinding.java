/*
 * Binds the avatar-upload dialog layout, whose LinearLayout root holds three text views: cancel,
 * photo album and take photo. inflate builds R.layout.dialog_upload_avatar and hands the result to
 * bind, which must find all three before constructing the holder.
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

public final class DialogUploadAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text view under R.id.cancel_button; the other dialog holders look up the same id name, each
   * within its own layout.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView photoAlbum;

  @NonNull
  public final TextView takePhoto;

  private DialogUploadAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView photoAlbum, @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.photoAlbum = photoAlbum;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogUploadAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching, when requested, goes through parent.addView; a
    // request to attach with no parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_upload_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cancel_button, photo_album, take_photo; the first one missing is the one
    // named in the exception.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.photo_album;
      TextView photoAlbum = rootView.findViewById(id);
      if (photoAlbum == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = rootView.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      return new DialogUploadAvatarBinding((LinearLayout) rootView, cancelButton, photoAlbum,
          takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
