/*
 * Binds the four views of a BottomListDialog layout (list, title bar, close icon and title text)
 * to the dialog's fields, and clears those fields on unbind. The constructor looks each view up by
 * id under the given root view. Unbind may succeed only once, after which this binding keeps no
 * reference to the dialog.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class BottomListDialog_ViewBinding implements Unbinder {
  private BottomListDialog target;

  public BottomListDialog_ViewBinding(BottomListDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is not found under source; the quoted text names the field in
    // that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleWrapper = Utils.findRequiredViewAsType(source, R.id.titleWrapper, "field 'titleWrapper'", RelativeLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomListDialog target = this.target;
    // A second unbind lands here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleWrapper = null;
    target.close = null;
    target.title = null;
  }
}
