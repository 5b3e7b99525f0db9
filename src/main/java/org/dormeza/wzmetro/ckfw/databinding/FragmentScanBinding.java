/*
 * Wraps the fragment_scan layout, whose FrameLayout root must contain an AppCompatImageView under
 * R.id.back and a ScannerView under R.id.scan. inflate builds the tree and passes its root to
 * bind, which checks both ids in order and throws an exception naming the first one absent.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obvenix.ezxing.view.ScannerView;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ScannerView scan;

  private FragmentScanBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView back,
      @NonNull ScannerView scan) {
    this.rootView = rootView;
    this.back = back;
    this.scan = scan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.scan;
      // The lookup succeeds only if the view's class is ScannerView or a subclass; otherwise
      // findViewById's generic cast throws ClassCastException.
      ScannerView scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout rooted in anything but a FrameLayout throws
      // here even after both views were found.
      return new FragmentScanBinding((FrameLayout) rootView, back, scan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
