/*
 * Holds typed references to the about screen's six TextViews under a RelativeLayout root:
 * agreement, currentBa, currentRexian, currentVersion, tel and termsAgreement. Callers get it from
 * inflate with R.layout.fragment_about or from bind on a view that already exists. Bind resolves
 * the six ids in a fixed order and throws on the first one it cannot find, so the holder is built
 * only from a complete tree.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Unlike the dialog holders, the root here is a RelativeLayout, and getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView currentBa;

  @NonNull
  public final TextView currentRexian;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView tel;

  @NonNull
  public final TextView termsAgreement;

  private FragmentAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreement,
      @NonNull TextView currentBa, @NonNull TextView currentRexian,
      @NonNull TextView currentVersion, @NonNull TextView tel,
      @NonNull TextView termsAgreement) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.currentBa = currentBa;
    this.currentRexian = currentRexian;
    this.currentVersion = currentVersion;
    this.tel = tel;
    this.termsAgreement = termsAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout parameters; with attachToParent false, the
    // caller still owns adding the root to a container.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run agreement, current_ba, current_rexian, current_version, tel, terms_agreement;
    // for example, if only tel and terms_agreement are absent, the exception names tel.
    missingId: {
      id = R.id.agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.current_ba;
      TextView currentBa = rootView.findViewById(id);
      if (currentBa == null) {
        break missingId;
      }

      id = R.id.current_rexian;
      TextView currentRexian = rootView.findViewById(id);
      if (currentRexian == null) {
        break missingId;
      }

      id = R.id.current_version;
      TextView currentVersion = rootView.findViewById(id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = rootView.findViewById(id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.terms_agreement;
      TextView termsAgreement = rootView.findViewById(id);
      if (termsAgreement == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new FragmentAboutBinding((RelativeLayout) rootView, agreement, currentBa,
          currentRexian, currentVersion, tel, termsAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
