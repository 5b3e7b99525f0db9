/*
 * Binds the fragment_identify layout, whose RelativeLayout root holds two EditTexts, a CheckBox
 * and three TextViews. inflate builds the tree and calls bind. bind looks up all six children by
 * ID in a fixed order and throws a NullPointerException naming the first absent one. Otherwise it
 * hands them, with the root, to the private constructor. Because all fields are final and set
 * there, a returned binding never holds a null view.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

/**
 * Each public field takes its name from one ID in the layout, converted from snake case; for
 * example, R.id.cer_and_face_btn is stored in cerAndFaceBtn.
 */
@SuppressWarnings("all")
public final class FragmentIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cerAndFaceBtn;

  @NonNull
  public final TextView cerBtn;

  @NonNull
  public final EditText certifyNumber;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView text;

  private FragmentIdentifyBinding(@NonNull RelativeLayout rootView, @NonNull TextView cerAndFaceBtn,
      @NonNull TextView cerBtn, @NonNull EditText certifyNumber, @NonNull CheckBox checkbox,
      @NonNull EditText name, @NonNull TextView text) {
    this.rootView = rootView;
    this.cerAndFaceBtn = cerAndFaceBtn;
    this.cerBtn = cerBtn;
    this.certifyNumber = certifyNumber;
    this.checkbox = checkbox;
    this.name = name;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached even when attaching, which lets the parent supply layout
    // params. The addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentifyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The order is cer_and_face_btn, cer_btn, certify_number, checkbox, name, text. For example,
    // if checkbox is absent, id holds R.id.checkbox at the break, and name and text are never
    // looked up.
    missingId: {
      id = R.id.cer_and_face_btn;
      TextView cerAndFaceBtn = rootView.findViewById(id);
      if (cerAndFaceBtn == null) {
        break missingId;
      }

      id = R.id.cer_btn;
      TextView cerBtn = rootView.findViewById(id);
      if (cerBtn == null) {
        break missingId;
      }

      id = R.id.certify_number;
      EditText certifyNumber = rootView.findViewById(id);
      if (certifyNumber == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is another
      // type.
      return new FragmentIdentifyBinding((RelativeLayout) rootView, cerAndFaceBtn, cerBtn,
          certifyNumber, checkbox, name, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
