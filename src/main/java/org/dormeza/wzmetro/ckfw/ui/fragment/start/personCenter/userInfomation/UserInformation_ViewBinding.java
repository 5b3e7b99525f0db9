/*
 * Connects a UserInformation screen to its layout. The constructor looks up each required view in
 * the source hierarchy and stores eight of them into the target's fields. It attaches debounced
 * click listeners to eight views, each forwarding to one of the target's handler methods. Those
 * clicked views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may run once after construction; a second call throws.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import org.dormeza.wzmetro.ckfw.R;

public class UserInformation_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings that are already released.
   */
  private UserInformation target;

  /**
   * Each of these view fields exists only so unbind can reach the view again and remove its click
   * listener.
   */
  private View view7f09009b;

  private View view7f09024a;

  private View view7f0903fb;

  private View view7f090258;

  private View view7f09017b;

  private View view7f090148;

  private View view7f090094;

  private View view7f09014a;

  public UserInformation_ViewBinding(final UserInformation target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, com.obneto.iafc.melteren.R.id.avatar, "field 'avatar' and method 'onClickAvatar'");
    target.avatar = Utils.castView(view, com.obneto.iafc.melteren.R.id.avatar, "field 'avatar'", ImageView.class);
    view7f09009b = view;
    // The debouncing listener drops a repeated click that arrives before it re-enables, so a fast
    // double tap calls onClickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nice_name, "field 'niceName' and method 'changeNiceName'");
    target.niceName = Utils.castView(view, R.id.nice_name, "field 'niceName'", TextView.class);
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNiceName();
      }
    });
    // phone gets no listener, so it has no stored view field and unbind only nulls the target's
    // field.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verified, "field 'verified' and method 'verified'");
    target.verified = Utils.castView(view, R.id.verified, "field 'verified'", TextView.class);
    view7f0903fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verified(p0);
      }
    });
    // ojfAuth, healthAuth and faceText all share onClick, which receives the clicked view p0 so
    // the handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.ojf_auth, "field 'ojfAuth' and method 'onClick'");
    target.ojfAuth = Utils.castView(view, R.id.ojf_auth, "field 'ojfAuth'", TextView.class);
    view7f090258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_auth, "field 'healthAuth' and method 'onClick'");
    target.healthAuth = Utils.castView(view, R.id.health_auth, "field 'healthAuth'", TextView.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faceOpen, "field 'faceOpen' and method 'onFaceOpenClick'");
    target.faceOpen = Utils.castView(view, R.id.faceOpen, "field 'faceOpen'", TextView.class);
    view7f090148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceOpenClick(p0);
      }
    });
    // faceSwitch is bound without a click listener, like phone.
    target.faceSwitch = Utils.findRequiredViewAsType(source, R.id.faceSwitch, "field 'faceSwitch'", SwitchButton.class);
    // arrow is not stored on the target; it only gets a listener, sharing onClickAvatar with
    // avatar so either view opens the same action.
    view = Utils.findRequiredView(source, R.id.arrow, "method 'onClickAvatar'");
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faceText, "method 'onClick'");
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInformation target = this.target;
    // A second unbind would find target already null and fail here instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the UserInformation from holding views of a layout that is
    // being released.
    target.avatar = null;
    target.niceName = null;
    target.phone = null;
    target.verified = null;
    target.ojfAuth = null;
    target.healthAuth = null;
    target.faceOpen = null;
    target.faceSwitch = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the UserInformation reachable.
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f090148.setOnClickListener(null);
    view7f090148 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
