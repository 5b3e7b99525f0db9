/*
 * Binds a Guide's pager and page indicator from its root view in the constructor, and nulls both
 * on unbind. Code that uses viewpager or pageIndicatorView must run between those two calls.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.guide;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.pageIndicatorView.PageIndicatorView;

public class Guide_ViewBinding implements Unbinder {
  private Guide target;

  public Guide_ViewBinding(Guide target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    // The lookup also checks that the found view is a PageIndicatorView.
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    Guide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.pageIndicatorView = null;
  }
}
