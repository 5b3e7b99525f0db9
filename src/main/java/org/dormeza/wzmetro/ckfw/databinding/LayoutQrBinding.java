/*
 * Binds the layout_qr layout, a FrameLayout holding two included sub-layouts, normalQr and
 * suitableQr. bind finds each included root by id and immediately wraps it in its own binding
 * class. LayoutQrBinding thus exposes nested bindings rather than raw views, and callers reach the
 * inner widgets through those two fields.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

public final class LayoutQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentRideQrCodeBinding normalQr;

  @NonNull
  public final FragmentRideQrCodeSuitableBinding suitableQr;

  private LayoutQrBinding(@NonNull FrameLayout rootView, @NonNull FragmentRideQrCodeBinding normalQr,
      @NonNull FragmentRideQrCodeSuitableBinding suitableQr) {
    this.rootView = rootView;
    this.normalQr = normalQr;
    this.suitableQr = suitableQr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the FrameLayout root that bind casts, instead of parent.
    View root = inflater.inflate(R.layout.layout_qr, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.normalQr;
      View normalQr = rootView.findViewById(id);
      if (normalQr == null) {
        break missingId;
      }
      // The found view is passed to FragmentRideQrCodeBinding.bind before suitableQr is looked up.
      // Any exception that bind raises therefore surfaces before the second lookup.
      FragmentRideQrCodeBinding binding_normalQr = FragmentRideQrCodeBinding.bind(normalQr);

      id = R.id.suitableQr;
      View suitableQr = rootView.findViewById(id);
      if (suitableQr == null) {
        break missingId;
      }
      // Same pattern for the second include. Its binding is built only after normalQr has been
      // found and bound.
      FragmentRideQrCodeSuitableBinding binding_suitableQr = FragmentRideQrCodeSuitableBinding.bind(suitableQr);

      // Both nested bindings exist at this point. The root must be a FrameLayout, or this cast
      // throws a ClassCastException.
      return new LayoutQrBinding((FrameLayout) rootView, binding_normalQr, binding_suitableQr);
    }
    // Only a missing normalQr or suitableQr root reaches here. Failures inside the nested bind
    // calls are not caught, so they propagate unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
