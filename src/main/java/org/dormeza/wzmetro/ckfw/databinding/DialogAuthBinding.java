/*
 * Gives typed access to the four text views of the authorisation dialog layout. The inflate
 * overloads create the tree and hand it to bind, which finds each child by ID and returns a
 * binding only when every one is present; otherwise it throws, naming the missing ID.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;

/**
 * Binding for the dialog_auth layout: the authorisation dialog; the title text is a format pattern.
 */
public final class DialogAuthBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so a layout with another root type fails with
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView refuse;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView refuse, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.refuse = refuse;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching is done separately by addView,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the throw; falling through to the return means
    // agree, refuse, text and title were all found.
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogAuthBinding((LinearLayout) rootView, agree, refuse, text, title);
    }
    // The ID still holds the lookup that failed, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
