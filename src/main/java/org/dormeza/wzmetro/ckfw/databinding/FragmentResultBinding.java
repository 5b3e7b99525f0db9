/*
 * Wraps the result layout, a LinearLayout root with an icon, status texts, a result text, a
 * button-like TextView and two inner LinearLayouts. Inflating goes through bind, which looks up
 * all seven child views by ID in a fixed order. bind hands them to the private constructor only
 * when none is missing; otherwise it throws an exception naming the first absent ID.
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

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same R.id.login_icon constant as the person-center layout, but here the view is held
   * as a plain ImageView. A view of that class or any subclass, such as AppCompatImageView, passes
   * the cast.
   */
  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final TextView loginStatus;

  @NonNull
  public final TextView loginStatusTips;

  @NonNull
  public final TextView result;

  /**
   * The name matches the ID result_buttom exactly as spelled.
   */
  @NonNull
  public final TextView resultButtom;

  @NonNull
  public final LinearLayout resultContent;

  @NonNull
  public final LinearLayout resultProgress;

  /**
   * Private, so the only path to an instance is bind, which guarantees all seven fields are
   * non-null.
   */
  private FragmentResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView loginIcon,
      @NonNull TextView loginStatus, @NonNull TextView loginStatusTips, @NonNull TextView result,
      @NonNull TextView resultButtom, @NonNull LinearLayout resultContent,
      @NonNull LinearLayout resultProgress) {
    this.rootView = rootView;
    this.loginIcon = loginIcon;
    this.loginStatus = loginStatus;
    this.loginStatusTips = loginStatusTips;
    this.result = result;
    this.resultButtom = resultButtom;
    this.resultContent = resultContent;
    this.resultProgress = resultProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView lets the parent supply layout
    // params without the inflater attaching the view. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this block with id still set to the ID that was not found.
    // The only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.login_icon;
      ImageView loginIcon = (ImageView) rootView.findViewById(id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.login_status;
      TextView loginStatus = (TextView) rootView.findViewById(id);
      if (loginStatus == null) {
        break missingId;
      }

      id = R.id.login_status_tips;
      TextView loginStatusTips = (TextView) rootView.findViewById(id);
      if (loginStatusTips == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = (TextView) rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      // A view found under this ID but of another class throws ClassCastException at the cast, not
      // the missing-view exception below.
      id = R.id.result_buttom;
      TextView resultButtom = (TextView) rootView.findViewById(id);
      if (resultButtom == null) {
        break missingId;
      }

      id = R.id.result_content;
      LinearLayout resultContent = (LinearLayout) rootView.findViewById(id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.result_progress;
      LinearLayout resultProgress = (LinearLayout) rootView.findViewById(id);
      if (resultProgress == null) {
        break missingId;
      }

      return new FragmentResultBinding((LinearLayout) rootView, loginIcon, loginStatus,
          loginStatusTips, result, resultButtom, resultContent, resultProgress);
    }
    // For example, if the first five views exist but result_content does not, id is
    // R.id.result_content and the message ends in ":id/result_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
