/*
 * Binds the guide page layout, whose root is a FrameLayout, to its image and next button views.
 * Both inflate overloads end in bind, the single place where children are found and checked.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

/**
 * Binding for the adapter_guide_item layout: one full-size guide page.
 */
public final class AdapterGuideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nextBtn;

  /**
   * Only bind constructs instances, after finding both views.
   */
  private AdapterGuideItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView nextBtn) {
    this.rootView = rootView;
    this.image = image;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the inflated FrameLayout as the return value. It is added to
    // the parent below only when asked.
    View root = inflater.inflate(R.layout.adapter_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuideItemBinding bind(@NonNull View rootView) {
    int id;
    // If image is found but next_btn is not, the break leaves id at R.id.next_btn and the
    // exception names that view.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      return new AdapterGuideItemBinding((FrameLayout) rootView, image, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
