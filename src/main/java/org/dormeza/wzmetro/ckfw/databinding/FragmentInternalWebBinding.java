/*
 * Binds the fragment_internal_web layout: a FrameLayout with ID commonWebWrapper and a TextView
 * with ID submit under a LinearLayout root. inflate builds the tree and calls bind. bind finds
 * both children, commonWebWrapper first, and either throws naming the first missing ID or returns
 * an immutable binding of the three views.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

@SuppressWarnings("all")
public final class FragmentInternalWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commonWebWrapper;

  @NonNull
  public final TextView submit;

  private FragmentInternalWebBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commonWebWrapper, @NonNull TextView submit) {
    this.rootView = rootView;
    this.commonWebWrapper = commonWebWrapper;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternalWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching happens through addView below, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_internal_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalWebBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // If both views are missing, the exception names commonWebWrapper. A view with the right ID
    // but the wrong type fails the implicit cast with ClassCastException instead.
    missingId: {
      id = R.id.commonWebWrapper;
      FrameLayout commonWebWrapper = rootView.findViewById(id);
      if (commonWebWrapper == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      return new FragmentInternalWebBinding((LinearLayout) rootView, commonWebWrapper, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
