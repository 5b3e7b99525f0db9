/*
 * Wraps the person-center layout, whose root is a ReboundScrollView, and exposes its child views
 * as final fields. Both inflate overloads end in bind, which finds every view by ID. bind also
 * wraps the eight included item rows in ViewPersonItemBinding objects and hands everything to the
 * private constructor. Since bind is that constructor's only caller and returns only after every
 * lookup succeeds, a returned binding never holds a null field. Callers either inflate a fresh
 * layout or bind a view tree they already hold.
 */
package org.dormeza.wzmetro.ckfw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.component.view.ReboundScrollView;

public final class FragmentPersonCenterBinding implements ViewBinding {
  /**
   * Root of the whole tree. bind casts the view it is given to ReboundScrollView, so binding a
   * tree whose root is another view class throws ClassCastException.
   */
  @NonNull
  private final ReboundScrollView rootView;

  /**
   * One of eight included rows. Each row is stored as its own ViewPersonItemBinding rather than as
   * a bare View, so callers reach the row's inner views through that binding.
   */
  @NonNull
  public final ViewPersonItemBinding about;

  @NonNull
  public final ViewPersonItemBinding accountAndSecurity;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ViewPersonItemBinding feedback;

  @NonNull
  public final ViewPersonItemBinding information;

  /**
   * Bound from the ID is_certify; snake_case IDs such as this one become camelCase fields, while
   * IDs such as payInfo keep their spelling.
   */
  @NonNull
  public final ImageView isCertify;

  @NonNull
  public final TextView login;

  @NonNull
  public final AppCompatImageView loginIcon;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final ViewPersonItemBinding mock;

  @NonNull
  public final TextView ojfText;

  @NonNull
  public final LinearLayout ojfWrapper;

  @NonNull
  public final ViewPersonItemBinding payInfo;

  @NonNull
  public final ViewPersonItemBinding rideHistory;

  @NonNull
  public final ViewPersonItemBinding setting;

  @NonNull
  public final RelativeLayout userInfo;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind, once every lookup has returned non-null.
   */
  private FragmentPersonCenterBinding(@NonNull ReboundScrollView rootView,
      @NonNull ViewPersonItemBinding about, @NonNull ViewPersonItemBinding accountAndSecurity,
      @NonNull AppCompatImageView avatar, @NonNull ViewPersonItemBinding feedback,
      @NonNull ViewPersonItemBinding information, @NonNull ImageView isCertify,
      @NonNull TextView login, @NonNull AppCompatImageView loginIcon,
      @NonNull RelativeLayout loginLayout, @NonNull ViewPersonItemBinding mock,
      @NonNull TextView ojfText, @NonNull LinearLayout ojfWrapper,
      @NonNull ViewPersonItemBinding payInfo, @NonNull ViewPersonItemBinding rideHistory,
      @NonNull ViewPersonItemBinding setting, @NonNull RelativeLayout userInfo,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.about = about;
    this.accountAndSecurity = accountAndSecurity;
    this.avatar = avatar;
    this.feedback = feedback;
    this.information = information;
    this.isCertify = isCertify;
    this.login = login;
    this.loginIcon = loginIcon;
    this.loginLayout = loginLayout;
    this.mock = mock;
    this.ojfText = ojfText;
    this.ojfWrapper = ojfWrapper;
    this.payInfo = payInfo;
    this.rideHistory = rideHistory;
    this.setting = setting;
    this.userInfo = userInfo;
    this.username = username;
  }

  @Override
  @NonNull
  public ReboundScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a container, and the
   * result is left detached.
   */
  @NonNull
  public static FragmentPersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout params for the root;
   * attaching is always done separately with addView. Passing attachToParent true with a null
   * parent throws NullPointerException at addView, not at inflate.
   */
  @NonNull
  public static FragmentPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_person_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup jumps past the return with a single break. At that point id still holds
    // the ID being looked up, which is what the code after the block reports.
    missingId: {
      id = R.id.about;
      View about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }
      // The row's root view is wrapped right away, so this row's binding exists before any later
      // ID is looked up.
      ViewPersonItemBinding binding_about = ViewPersonItemBinding.bind(about);

      id = R.id.accountAndSecurity;
      View accountAndSecurity = rootView.findViewById(id);
      if (accountAndSecurity == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_accountAndSecurity = ViewPersonItemBinding.bind(accountAndSecurity);

      id = R.id.avatar;
      // A view found under this ID but of another class throws ClassCastException here, before the
      // null check, instead of the missing-view message.
      AppCompatImageView avatar = (AppCompatImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.feedback;
      View feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_feedback = ViewPersonItemBinding.bind(feedback);

      id = R.id.information;
      View information = rootView.findViewById(id);
      if (information == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_information = ViewPersonItemBinding.bind(information);

      id = R.id.is_certify;
      ImageView isCertify = (ImageView) rootView.findViewById(id);
      if (isCertify == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = (TextView) rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_icon;
      AppCompatImageView loginIcon = (AppCompatImageView) rootView.findViewById(id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.login_layout;
      RelativeLayout loginLayout = (RelativeLayout) rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.mock;
      View mock = rootView.findViewById(id);
      if (mock == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_mock = ViewPersonItemBinding.bind(mock);

      id = R.id.ojf_text;
      TextView ojfText = (TextView) rootView.findViewById(id);
      if (ojfText == null) {
        break missingId;
      }

      id = R.id.ojf_wrapper;
      LinearLayout ojfWrapper = (LinearLayout) rootView.findViewById(id);
      if (ojfWrapper == null) {
        break missingId;
      }

      id = R.id.payInfo;
      View payInfo = rootView.findViewById(id);
      if (payInfo == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_payInfo = ViewPersonItemBinding.bind(payInfo);

      id = R.id.rideHistory;
      View rideHistory = rootView.findViewById(id);
      if (rideHistory == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_rideHistory = ViewPersonItemBinding.bind(rideHistory);

      id = R.id.setting;
      View setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }
      ViewPersonItemBinding binding_setting = ViewPersonItemBinding.bind(setting);

      id = R.id.user_info;
      RelativeLayout userInfo = (RelativeLayout) rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The arguments must follow the
      // constructor's parameter order, because several neighbouring parameters share a type and
      // would not be caught if swapped.
      return new FragmentPersonCenterBinding((ReboundScrollView) rootView, binding_about,
          binding_accountAndSecurity, avatar, binding_feedback, binding_information, isCertify,
          login, loginIcon, loginLayout, binding_mock, ojfText, ojfWrapper, binding_payInfo,
          binding_rideHistory, binding_setting, userInfo, username);
    }
    // getResourceName gives the full package:type/entry name. For example, if about and
    // accountAndSecurity are found but avatar is not, id is R.id.avatar and the message ends in
    // ":id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
