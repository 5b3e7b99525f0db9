/*
 * Connects a Start screen to its layout: the constructor looks up the pager, icon, label and bar
 * views in the given source view by id and stores them in the target's fields. It also attaches
 * click listeners to five views, all of which call the target's onViewClicked. unbind reverses
 * this by nulling those fields and removing the listeners. unbind may be called only once per
 * binding.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.fragmentPager.FragmentPager;

public class Start_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared.
   */
  private Start target;

  /**
   * These references are kept only so that unbind can detach the listeners set on these views.
   */
  private View codeView;
  private View homeWrapperView;
  private View goWrapperView;
  private View storeWrapperView;
  private View personWrapperView;

  public Start_ViewBinding(final Start target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes this lookup throw, and the quoted text
    // names the field in that error message.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", FragmentPager.class);
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", TextView.class);
    target.goImg = Utils.findRequiredViewAsType(source, R.id.go_img, "field 'goImg'", ImageView.class);
    target.goOut = Utils.findRequiredViewAsType(source, R.id.go_out, "field 'goOut'", TextView.class);
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", ImageView.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", TextView.class);
    target.rideCode = Utils.findRequiredViewAsType(source, R.id.rideCode, "field 'rideCode'", TextView.class);
    target.personImg = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'personImg'", ImageView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once, then cast for the
    // field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'onViewClicked'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", LinearLayout.class);
    codeView = view;
    // A debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wrapper views get no field on the target; each is looked up only to receive the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.home_wrapper, "method 'onViewClicked'");
    homeWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wrapper, "method 'onViewClicked'");
    goWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_wrapper, "method 'onViewClicked'");
    storeWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_wrapper, "method 'onViewClicked'");
    personWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below.
    Start target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.homeImg = null;
    target.home = null;
    target.goImg = null;
    target.goOut = null;
    target.storeImg = null;
    target.store = null;
    target.rideCode = null;
    target.personImg = null;
    target.person = null;
    target.bottomBar = null;
    target.code = null;

    // Each anonymous listener holds the captured target, so it is removed to stop the views
    // keeping the Start instance reachable.
    codeView.setOnClickListener(null);
    codeView = null;
    homeWrapperView.setOnClickListener(null);
    homeWrapperView = null;
    goWrapperView.setOnClickListener(null);
    goWrapperView = null;
    storeWrapperView.setOnClickListener(null);
    storeWrapperView = null;
    personWrapperView.setOnClickListener(null);
    personWrapperView = null;
  }
}
