/*
 * Gives typed access to the seven views bind requires from the fragment_settings layout, whose
 * root is a LinearLayout. inflate creates the tree and passes its root to bind. bind looks up each
 * id in a fixed order and either builds the binding through the private constructor or throws an
 * exception naming the first id it could not find. The fields are final and set once, so each
 * instance stays tied to the tree it was bound to.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * This root is a LinearLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final RelativeLayout checkVersion;

  @NonNull
  public final RelativeLayout clearCache;

  @NonNull
  public final RelativeLayout destroyFace;

  @NonNull
  public final RelativeLayout destroyUser;

  @NonNull
  public final TextView logout;

  @NonNull
  public final RelativeLayout resetPassword;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView cacheSize,
      @NonNull RelativeLayout checkVersion, @NonNull RelativeLayout clearCache,
      @NonNull RelativeLayout destroyFace, @NonNull RelativeLayout destroyUser,
      @NonNull TextView logout, @NonNull RelativeLayout resetPassword) {
    this.rootView = rootView;
    this.cacheSize = cacheSize;
    this.checkVersion = checkVersion;
    this.clearCache = clearCache;
    this.destroyFace = destroyFace;
    this.destroyUser = destroyUser;
    this.logout = logout;
    this.resetPassword = resetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // attachToParent requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each findViewById, so on a break it names exactly the missing view.
      // For example, if cache_size and check_version are found but clear_cache is not, the message
      // names R.id.clear_cache.
      id = R.id.cache_size;
      TextView cacheSize = rootView.findViewById(id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.check_version;
      RelativeLayout checkVersion = rootView.findViewById(id);
      if (checkVersion == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      RelativeLayout clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.destroy_face;
      RelativeLayout destroyFace = rootView.findViewById(id);
      if (destroyFace == null) {
        break missingId;
      }

      id = R.id.destroy_user;
      RelativeLayout destroyUser = rootView.findViewById(id);
      if (destroyUser == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.reset_password;
      RelativeLayout resetPassword = rootView.findViewById(id);
      if (resetPassword == null) {
        break missingId;
      }

      // Runs only when every lookup returned non-null. The root cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, cacheSize, checkVersion,
          clearCache, destroyFace, destroyUser, logout, resetPassword);
    }
    // Reached only through a break, so id holds the missing view's id, which getResourceName
    // expands into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
