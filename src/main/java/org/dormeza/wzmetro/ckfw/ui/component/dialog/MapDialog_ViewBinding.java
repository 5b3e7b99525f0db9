/*
 * Binds the list and cancel text of a MapDialog layout to the dialog's fields, and clears them
 * again on unbind, which can succeed only once per binding.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;

public class MapDialog_ViewBinding implements Unbinder {
  private MapDialog target;

  public MapDialog_ViewBinding(MapDialog target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    MapDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat unbind throws instead of reaching the
    // dialog again.
    this.target = null;

    target.rv = null;
    target.cancel = null;
  }
}
