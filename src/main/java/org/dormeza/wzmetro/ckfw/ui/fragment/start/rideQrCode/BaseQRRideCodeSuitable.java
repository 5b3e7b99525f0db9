/*
 * Abstract ride QR code screen that decides whether to show a QR code or a placeholder with an
 * action button, based on login, card binding and account flags kept in shared preferences.
 * initView wires presenter bus subscriptions, click handlers and the startup login check. Login,
 * logout and user-info events drive validateUserInfo and the doShowUnBindView overloads, which all
 * end in one view-switching method that also stops QR fetching. The QRCodeEnums state stored with
 * each placeholder is what onGo later reads, and isComplete gates the city dialog. Subclasses may
 * fill the empty renderBannerData and onAuthRangeStation hooks.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.common.action.AbstractAction1;
import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.common.utils.ToastUtil;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.HealthStatus;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentRideQrCodeSuitableBinding;
import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.suitable.RideQRCodePresenterSuitable;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.Identify;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.base.BaseBasicQRCode;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.ImageUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public abstract class BaseQRRideCodeSuitable extends BaseBasicQRCode<RideQRCodePresenterSuitable, FragmentRideQrCodeSuitableBinding> {
    private final HealthStatus status = HealthStatus.NONE;
    /**
     * Updated from InterconnectionRenderEvent. It starts true so the city dialog in
     * onViewClicked(1) is allowed before any such event arrives.
     */
    private boolean isComplete = true;
    /**
     * Current placeholder state. Each doShowUnBindView overload that takes a QRCodeEnums stores it
     * here, and onGo switches on it, so a value onGo does not list makes the go button do nothing.
     */
    private QRCodeEnums mQRCodeEnums;

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    public boolean enableTakeScreen() {
        return true;
    }

    @Override
    protected void initView(View view) {
        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(ItpsEvent.UpdateMasterPayEvent.class, event -> {
            // Re-reads the stored master pay mode as an int and updates the pay-mode label. A
            // missing key yields -1, which falls to the reset branch of checkPayMode.
            checkPayMode(SharedPreferencesUtils.get(0, "master_pay", -1));
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(ItpsEvent.UpdateQrCodeEvent.class, event -> {
            ((RideQRCodePresenterSuitable)mPresenter).doCreateQrCodeBitmap();
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(ItpsEvent.UserInfoUpdateEvent.class, event -> {
            validateUserInfo();
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(PersonCenterEvent.UserLogoutEvent.class, event -> {
            // Logout puts the QR area into loading, clears presenter state and re-runs the
            // user-info decision tree. It then resets the city label to its default text and sets
            // NO_LOGIN, so the go button leads to Login.
            Logger.i("退出用户");
            binding.loading.setVisibility(View.VISIBLE);
            binding.qrcode.setVisibility(View.GONE);
            ((RideQRCodePresenterSuitable)mPresenter).logout();
            validateUserInfo();

            binding.switchCity.setTextModel(null);
            binding.switchCity.setText("温州轨道出行码");
            setQRCodeEnums(QRCodeEnums.NO_LOGIN);
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(ItpsEvent.StopQrRefreshEvent.class, event -> {
            ((RideQRCodePresenterSuitable)mPresenter).stopGetQr();
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(ItpsEvent.InterconnectionRenderEvent.class, event -> {
            // While this is false, tapping the city switcher shows a wait toast instead of the
            // city dialog.
            isComplete = event.isComplete();
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(CommonEvent.UpdateTooltipViewEvent.class, event -> {
            // Lets other components drive the placeholder through the four-argument overload,
            // which shows the go button and records the state.
            doShowUnBindView(event.getStringRes(), event.isShowHeader(), event.isEnable(), event.getQRCodeEnums());
        });

        // Click wiring: go2 opens the record page, go runs the state-dependent action, and both
        // the QR image and the refresh button regenerate the code through onReset.
        binding.go2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGo2();
            }
        });

        binding.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGo();
            }
        });

        binding.qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReset();
            }
        });

        binding.refreshQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReset();
            }
        });

        binding.errorHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onErrorHandlerClick();
            }
        });

        binding.switchPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_pay();
            }
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(CommonEvent.DoRenderHealth.class, health -> {
            // A logged-out user gets a UserLogoutEvent, handled above, instead of the
            // interconnection, token and banner refresh posts.
            if (!SharedPreferencesUtils.get(0, "is_login", false)) {
                RxBus.get().post(new PersonCenterEvent.UserLogoutEvent());
                return;
            }
            RxBus.get().post(new ItpsEvent.InterconnectionIsShowEvent());
            RxBus.get().post(new PersonCenterEvent.ItpsTokenUpdateEvent());
            RxBus.get().post(new ItpsEvent.ReGetActivityBannerEvent());
        });

        ((RideQRCodePresenterSuitable)mPresenter).createBusInstance(PersonCenterEvent.LoginSuccessEvent.class, event -> {
            // After login, health detail and identity checks are requested, and the header and
            // holder loader replace the placeholder until a QR code or a placeholder is shown.
            RxBus.get().post(new CommonEvent.GetHealthDetailEvent());
            RxBus.get().post(new PersonCenterEvent.GetIdentifyForce());
            showHeader(true);
            binding.placeholder.setVisibility(View.GONE);
            binding.holderLoading.setVisibility(View.VISIBLE);
        });

        // Logged-out users see the placeholder with NO_LOGIN state. Logged-in users trigger the
        // LoginSuccessEvent handler registered above, so that subscription has to be made before
        // this post.
        if (!SharedPreferencesUtils.get(0, "is_login", false)) {
            showHeader(false);
            binding.placeholder.setVisibility(View.VISIBLE);
            setQRCodeEnums(QRCodeEnums.NO_LOGIN);
        } else {
            RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
        }
        // Underlines the error-handler text. Tapping it posts ItpsGetUserInfoEvent.
        binding.errorHandler.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Only a stored value of exactly 1 under GRAY_QR, read from store 1 rather than 0, greys
        // the whole root layout.
        if (SharedPreferencesUtils.get(1, "GRAY_QR", -1) == 1) {
            Device.setViewGrayTheme(mStatusRootLayout);
        }

        // Only a granted result calls onAuthRangeStation; a denial or an error does nothing here.
        checkPermission(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new AbstractAction1<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    onAuthRangeStation();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // The five buttons below pass codes 1 to 5 to onViewClicked: city switcher, health, pay
        // mode, ride history and usage help.
        binding.switchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(1);
            }
        });

        binding.health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(2);
            }
        });

        binding.switchPayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(3);
            }
        });

        binding.rideHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(4);
            }
        });

        binding.useHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(5);
            }
        });
    }

    /**
     * Empty hook for subclasses to show banner data.
     */
    public void renderBannerData(List<BannerModel> bannerModels) {

    }

    /**
     * Empty hook, called only after location permission is granted.
     */
    public void onAuthRangeStation() {

    }

    @Override
    public void renderScanQrTipText(String abovTip) {
        binding.scanQrTip.setText(abovTip);
    }

    /**
     * Dispatches the codes wired in initView; an unknown code does nothing.
     */
    public void onViewClicked(int type) {

        switch (type) {
            case 1:

                // When the presenter reports that normal switching is not possible, the header is
                // changed and the QR type is reset to NONE instead of opening the city dialog.
                if (!mPresenter.canSwitchNomarl()) {
                    RxBus.get().post(new ItpsEvent.ChangeSuitableHeader(true));
                    mPresenter.switchQrType(QRType.NONE);
                } else {
                    if (isComplete) {
                        RxBus.get().post(new ItpsEvent.ShowCityDialogEvent());
                    } else {
                        ToastUtil.showToast("正在获取二维码, 请稍后");
                    }
                }
                break;
            case 2:
                // With the auth_health flag set, the user information page opens; otherwise a
                // health authorisation request is posted.
                if (SharedPreferencesUtils.get(0, "auth_health", false)) {
                    this.start(new UserInformation());
                } else {
                    RxBus.get().post(new CommonEvent.GetHealthAuthEvent());
                }
                break;
            case 3:
                switchPay();
                break;
            case 4:
                // Ride history needs login, and the banner refresh is posted before navigating.
                if (SharedPreferencesUtils.get(0, "is_login", false)) {
                    RxBus.get().post(new ItpsEvent.ReGetActivityBannerEvent());
                    goRideHistoryPage();
                } else {
                    mPresenter.showToast(R.string.please_login);
                }
                break;
            case 5:
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/userAgreement"));
                break;
        }
    }

    /**
     * Decision tree over stored flags. Not logged in gives NO_LOGIN, logged in without a bound
     * card gives NEED_BIND_PAY, and a bound card branches on extension. For example, extension 2
     * hides the go button, shows the header and sets LOCK. Extension -1 or 3 falls to the last
     * branch, which shows the QR wrapper and posts UpdateQrCodeEvent; initView handles that event
     * by regenerating the bitmap.
     */
    private void validateUserInfo() {
        if (SharedPreferencesUtils.get(0, "is_login", false)) {
            final int get = SharedPreferencesUtils.get(0, "extension", -1);

            final boolean isCard = SharedPreferencesUtils.get(0, "is_bind_card", false);
            if (isCard) {

                if (get == 1) {
                    binding.errorTooltip.setVisibility(View.VISIBLE);
                    binding.errorTooltip.setText("您有异常订单, 请至客服中心处理");
                    binding.eventHandle.setVisibility(View.VISIBLE);
                    // ORDER_FAIL makes the go button open ride history through onGo.
                    doShowUnBindView(R.string.go_check_order, true, QRCodeEnums.ORDER_FAIL);
                } else if (get == 2) {
                    binding.errorTooltip.setText("您的账号因开通其他服务\r\n不能使用二维码服务");
                    binding.errorTooltip.setGravity(Gravity.CENTER);
                    binding.errorTooltip.setVisibility(View.VISIBLE);
                    doShowUnBindView(false, true, QRCodeEnums.LOCK);
                } else if (get == 4) {
                    // Extension 4 only reveals the second placeholder, its record button and the
                    // header, and leaves mQRCodeEnums unchanged.
                    binding.placeholder2.setVisibility(View.VISIBLE);
                    binding.go2.setVisibility(View.VISIBLE);
                    binding.qrHeader.setVisibility(View.VISIBLE);
                } else {
                    binding.errorTooltip.setVisibility(View.INVISIBLE);
                    binding.eventHandle.setVisibility(View.INVISIBLE);
                    binding.qrcodeWrapper.setVisibility(View.VISIBLE);
                    binding.placeholder.setVisibility(View.GONE);
                    binding.qrHeader.setVisibility(View.VISIBLE);
                    RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
                    RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
                }
            } else {
                binding.errorTooltip.setVisibility(View.INVISIBLE);
                binding.eventHandle.setVisibility(View.INVISIBLE);
                doShowUnBindView(R.string.go_bind_pay_mode, true, QRCodeEnums.NEED_BIND_PAY);
            }
        } else {
            binding.errorTooltip.setVisibility(View.INVISIBLE);
            binding.eventHandle.setVisibility(View.INVISIBLE);
            doShowUnBindView(R.string.go_login_and_register, false, QRCodeEnums.NO_LOGIN);
        }
    }

    /**
     * Passes -1 so the button text is kept, and always disables the button; showGobtn only
     * controls whether it is visible.
     */
    public void doShowUnBindView(boolean showGobtn, boolean showHeader, QRCodeEnums qrCodeEnums) {
        doShowUnBindView(-1, showHeader, false, showGobtn);
        setQRCodeEnums(qrCodeEnums);
    }

    public void doShowUnBindView(int rStrId, boolean isShowHeader, QRCodeEnums qrCodeEnums) {
        doShowUnBindView(rStrId, isShowHeader);
        setQRCodeEnums(qrCodeEnums);
    }

    /**
     * Shows an enabled go button and does not change mQRCodeEnums.
     */
    public void doShowUnBindView(int rStrId, boolean isShowHeader) {
        doShowUnBindView(rStrId, isShowHeader, true, true);
    }

    public void doShowUnBindView(int rStrId, boolean isShowHeader, boolean isEnable, QRCodeEnums qrCodeEnums) {
        doShowUnBindView(rStrId, isShowHeader, isEnable, true);
        setQRCodeEnums(qrCodeEnums);
    }

    /**
     * Common end of all overloads. It hides the QR wrapper and both loaders, shows the
     * placeholder, sets up the go button, stops QR fetching in the presenter and sets the header.
     * An rStrId of -1 leaves the previous button text in place.
     */
    public void doShowUnBindView(int rStrId, boolean isShowHeader, boolean isEnable, boolean isShowGoBtn) {
        binding.qrcodeWrapper.setVisibility(View.GONE);
        binding.holderLoading.setVisibility(View.GONE);
        binding.loading.setVisibility(View.GONE);
        binding.placeholder.setVisibility(View.VISIBLE);
        binding.go.setVisibility(isShowGoBtn ? View.VISIBLE : View.GONE);
        if (rStrId != -1) {
            binding.go.setText(rStrId);
        }
        binding.go.setEnabled(isEnable);
        mPresenter.stopGetQr();
        showHeader(isShowHeader);
    }


    private void showHeader(boolean isShow) {
        binding.qrHeader.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps stored pay-mode names to the int codes of the overload below: WXPAY to 24 and ALIPAY to
     * 25. Any other name leaves the label as it is.
     */
    public void checkPayMode(String payMode) {
        switch (payMode) {
            case "WXPAY":
                checkPayMode(24);
                break;
            case "ALIPAY":
                checkPayMode(25);
                break;
            default:
                break;

        }
    }

    /**
     * Codes 24 and 25 use fixed text and icons, 26 builds the label from stored master pay fields,
     * and 23 prefixes the stored end code. Any other code, including -1, clears the label.
     */
    public void checkPayMode(int qrPaymode) {
        switch (qrPaymode) {
            case 24:
                binding.switchPayMode.setText("微信");
                binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat, 0, 0, 0);
                binding.switchPayMode.setTextColor(Color.parseColor("#02AE00"));
                break;
            case 25:
                binding.switchPayMode.setText("支付宝");
                binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, 0, 0);
                binding.switchPayMode.setTextColor(Color.parseColor("#1296db"));
                break;
            case 26:
                String payName = SharedPreferencesUtils.get(0, "master_pay_name", "");
                // A name longer than six characters is cut to its first five plus an ellipsis, so
                // an eight-character name becomes five characters and three dots. A six-character
                // name is kept whole.
                if (!TextUtils.isEmpty(payName) && payName.length() > 6) {
                    payName = payName.substring(0, 5) + "...";
                }
                binding.switchPayMode.setText(payName + "(" + SharedPreferencesUtils.get(0, "master_pay_end_code", "") + ")");
                // Logo loading failures are caught and printed, so the label colour is still set.
                try {
                    String logoUrl = SharedPreferencesUtils.get(0, "master_pay_logo", "");
                    Drawable drawable = ImageUtils.stringToDrawable(mActivity, logoUrl);

                    binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.switchPayMode.setTextColor(Color.parseColor("#333333"));
                break;
            case 23:
                binding.switchPayMode.setText("银联" + SharedPreferencesUtils.get(0, "master_pay_end_code", ""));
                binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bank_card, 0, 0, 0);
                binding.switchPayMode.setTextColor(Color.parseColor("#333333"));
                break;
            default://界面重置
                binding.switchPayMode.setText("");
                binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                binding.switchPayMode.setTextColor(Color.parseColor("#1296db"));
                break;
        }
    }

    public void onGo2() {
        RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/record"));
    }

    /**
     * Action for the go button, chosen by the state stored with the last placeholder; states not
     * listed here do nothing.
     */
    public void onGo() {
        switch (mQRCodeEnums) {
            case QR_CODE_FAIL:
                RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
                break;
            case AUTH_HEALTH:
                RxBus.get().post(new CommonEvent.GetHealthAuthEvent());
                break;
            case NEED_BIND_PAY:
                this.start(new UsePay());
                break;
            case ORDER_FAIL:
                goRideHistoryPage();
                break;
            case NO_LOGIN:
                this.start(new Login());
                break;
            case AUTH_JTB:
                // If both stored values are set (not -1), the card is opened. Otherwise an
                // is_certify other than 1 starts Identify with WZJTJ_QR_AUTH true, and is_certify
                // 1 with WZJTJ_QR_AUTH missing shows the presenter's auth dialog. For example,
                // is_certify -1 fails the first test and leads to Identify.
                if (SharedPreferencesUtils.get(0, "WZJTJ_QR_AUTH", -1) != -1
                        && SharedPreferencesUtils.get(0, "is_certify", -1) != -1) {
                    RxBus.get().post(new ItpsEvent.WZJTBOpenCardEvent());
                } else if (SharedPreferencesUtils.get(0, "is_certify", -1) != 1) {
                    Identify identify = new Identify();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flag", false);
                    bundle.putBoolean("info", false);
                    bundle.putBoolean("WZJTJ_QR_AUTH", true);
                    identify.setArguments(bundle);
                    this.start(identify);
                } else {
                    mPresenter.showJTBAuthDialog();
                }
                break;
        }
    }

    /**
     * Undoes both the placeholder and the loading state set by onReset or logout, then shows the
     * bitmap.
     */
    public void renderQrCodeFromBitmap(final Bitmap bitmap) {
        binding.qrcodeWrapper.setVisibility(View.VISIBLE);
        binding.qrHeader.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.VISIBLE);
        binding.placeholder.setVisibility(View.GONE);
        binding.loading.setVisibility(View.GONE);
        binding.qrcode.setImageBitmap(bitmap);
    }

    /**
     * Shows the loader and hides the old code before asking the presenter to build a new one.
     */
    public void onReset() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.GONE);
        mPresenter.doCreateQrCodeBitmap();
    }

    public void onErrorHandlerClick() {
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
    }

    /**
     * Public entry for the pay switch button. Both this and onViewClicked(3) open UsePay.
     */
    public void switch_pay() {
        switchPay();
    }

    private void switchPay() {
        this.start(new UsePay());
    }

    public void goRideHistoryPage() {
        RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/ride/index"));
    }

    public void showSwitchCityDialog() {
        mPresenter.showSwitchCityDialog();
    }

    /**
     * Returns null when binding is null, otherwise the model held by the city switcher, which the
     * logout handler sets to null.
     */
    public InterconnectionInfoModel.OrgListBean getSwitchCityModel() {
        return binding == null ? null : binding.switchCity.getOriModel();
    }

    public void setQRCodeEnums(QRCodeEnums QRCodeEnums) {
        mQRCodeEnums = QRCodeEnums;
    }
}
