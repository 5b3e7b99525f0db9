/*
 * Binds the fragment_user_information layout, a LinearLayout root, to its arrow and avatar
 * ImageViews, a SwitchButton, and TextViews for the face, auth, name, phone and verified rows.
 * inflate builds the hierarchy from the resource and passes the root to bind. bind looks up all
 * ten ids and either builds the binding or throws an exception naming the first one it could not
 * find. Field names follow the ids: snake_case ids such as health_auth become healthAuth, and
 * camelCase ids such as faceSwitch are kept as they are.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentUserInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView faceOpen;

  /**
   * The generic lookup casts to the com.kyleduo.switchbutton SwitchButton, so any other view class
   * under faceSwitch throws ClassCastException.
   */
  @NonNull
  public final SwitchButton faceSwitch;

  @NonNull
  public final TextView faceText;

  @NonNull
  public final TextView healthAuth;

  @NonNull
  public final TextView niceName;

  @NonNull
  public final TextView ojfAuth;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView verified;

  /**
   * Private, so bind is the only place an instance is built, and it has already rejected any null
   * view.
   */
  private FragmentUserInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView avatar, @NonNull TextView faceOpen, @NonNull SwitchButton faceSwitch,
      @NonNull TextView faceText, @NonNull TextView healthAuth, @NonNull TextView niceName,
      @NonNull TextView ojfAuth, @NonNull TextView phone, @NonNull TextView verified) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.avatar = avatar;
    this.faceOpen = faceOpen;
    this.faceSwitch = faceSwitch;
    this.faceText = faceText;
    this.healthAuth = healthAuth;
    this.niceName = niceName;
    this.ojfAuth = ojfAuth;
    this.phone = phone;
    this.verified = verified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and the caller must add
   * it to a view tree.
   */
  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it returns the parent, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root, since the constructor call casts it.
   */
  @NonNull
  public static FragmentUserInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Checks follow field order, so only the first missing id in this sequence is reported.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.faceOpen;
      TextView faceOpen = rootView.findViewById(id);
      if (faceOpen == null) {
        break missingId;
      }

      id = R.id.faceSwitch;
      SwitchButton faceSwitch = rootView.findViewById(id);
      if (faceSwitch == null) {
        break missingId;
      }

      id = R.id.faceText;
      TextView faceText = rootView.findViewById(id);
      if (faceText == null) {
        break missingId;
      }

      id = R.id.health_auth;
      TextView healthAuth = rootView.findViewById(id);
      if (healthAuth == null) {
        break missingId;
      }

      id = R.id.nice_name;
      TextView niceName = rootView.findViewById(id);
      if (niceName == null) {
        break missingId;
      }

      id = R.id.ojf_auth;
      TextView ojfAuth = rootView.findViewById(id);
      if (ojfAuth == null) {
        break missingId;
      }

      // R.id.phone is also used by the appointment form as an EditText; the lookup searches only
      // beneath this root, so here it resolves to this layout's TextView.
      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.verified;
      TextView verified = rootView.findViewById(id);
      if (verified == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned a view.
      return new FragmentUserInformationBinding((LinearLayout) rootView, arrow, avatar, faceOpen,
          faceSwitch, faceText, healthAuth, niceName, ojfAuth, phone, verified);
    }
    // For example, a layout lacking verified passes the first nine checks, and the message ends in
    // ":id/verified".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
