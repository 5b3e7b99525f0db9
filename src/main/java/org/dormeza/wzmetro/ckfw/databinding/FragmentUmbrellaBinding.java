/*
 * Binds the fragment_umbrella layout, a LinearLayout root, to its FrameLayout content wrapper, the
 * emptyWrapper LinearLayout, an XRecyclerView and a submit TextView. inflate builds the hierarchy
 * from the resource and passes the root to bind. bind resolves all four ids and either builds the
 * binding or throws an exception naming the first id it could not find.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.dormeza.wzmetro.ckfw.R;

public final class FragmentUmbrellaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentWrapper;

  @NonNull
  public final LinearLayout emptyWrapper;

  @NonNull
  public final XRecyclerView rv;

  @NonNull
  public final TextView submit;

  /**
   * Private, so bind is the only place instances are built, and it passes only non-null views.
   */
  private FragmentUmbrellaBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentWrapper, @NonNull LinearLayout emptyWrapper,
      @NonNull XRecyclerView rv, @NonNull TextView submit) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.emptyWrapper = emptyWrapper;
    this.rv = rv;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the root to a view tree itself.
   */
  @NonNull
  public static FragmentUmbrellaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmbrellaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, because with true the inflater would return the parent and bind
    // would search and cast the wrong root.
    View root = inflater.inflate(R.layout.fragment_umbrella, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmbrellaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.content_wrapper;
      FrameLayout contentWrapper = rootView.findViewById(id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.empty_wrapper;
      LinearLayout emptyWrapper = rootView.findViewById(id);
      if (emptyWrapper == null) {
        break missingId;
      }

      id = R.id.rv;
      // The generic lookup casts to the XRecyclerView library class, so a plain RecyclerView under
      // this id fails with ClassCastException.
      XRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Reached only after all four lookups returned a view.
      return new FragmentUmbrellaBinding((LinearLayout) rootView, contentWrapper, emptyWrapper, rv,
          submit);
    }
    // A layout without rv, for example, passes content_wrapper and empty_wrapper, and the message
    // ends in ":id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
