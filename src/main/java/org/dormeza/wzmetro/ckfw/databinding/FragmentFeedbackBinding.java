/*
 * Binds the views of the fragment_feedback layout to typed fields, so callers can reach them
 * without their own findViewById calls. inflate builds the view tree from the layout, adds it to a
 * parent if asked, and then hands the root to bind. bind looks up six required children by ID and
 * passes them, with the root, to the private constructor. bind can also be called directly on a
 * view tree inflated elsewhere. Every field is final and set once, so a binding stays tied to the
 * one tree it was built from.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.FeedbackTextView;

/**
 * Instances come only from bind, so every field of a returned binding holds a view that was found
 * and is non-null.
 */
@SuppressWarnings("all")
public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * The root LinearLayout of the layout. bind casts the given root to this type, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout selectType;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tel;

  @NonNull
  public final FeedbackTextView type;

  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull EditText input, @NonNull LinearLayout selectType, @NonNull TextView submit,
      @NonNull TextView tel, @NonNull FeedbackTextView type) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.input = input;
    this.selectType = selectType;
    this.submit = submit;
    this.tel = tel;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The tree stays detached, so layout parameters on the
    // root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching. The parent only supplies layout
    // parameters here, and the explicit addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so after a break the variable names the view that was
    // not found. For example, if R.id.submit is absent, the first three lookups pass and the
    // message carries the resource name of submit.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.select_type;
      LinearLayout selectType = rootView.findViewById(id);
      if (selectType == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = rootView.findViewById(id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.type;
      FeedbackTextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new FragmentFeedbackBinding((LinearLayout) rootView, arrow, input, selectType, submit,
          tel, type);
    }
    // getResourceName gives a package:type/entry string, which reads more clearly than the raw
    // integer ID in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
