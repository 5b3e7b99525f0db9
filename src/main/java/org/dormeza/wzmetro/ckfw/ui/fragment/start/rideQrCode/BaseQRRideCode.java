/*
 * Drives the ride QR code screen. It decides whether to show a live QR code or a placeholder with
 * a single action button, and switches between the two as login, payment-binding, order and city
 * events arrive over RxBus. initView registers every event handler through the presenter and wires
 * the clicks. validateUserInfo and the doShowUnBindView overloads pick the placeholder state. onGo
 * then acts on that state. The shared field mQRCodeEnums links them: it must be set before the
 * placeholder is drawn, so that the centre icon and the later button tap match the same state.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.common.utils.ToastUtil;

import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.BannerModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.RangeStationModel;
import org.dormeza.wzmetro.ckfw.bean.RideQRActivityModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.bean.enums.HealthStatus;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;
import org.dormeza.wzmetro.ckfw.bean.enums.QRType;
import org.dormeza.wzmetro.ckfw.bean.itps.InterconnectionInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentRideQrCodeBinding;
import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.RideQRCodePresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.Identify;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode.base.BaseBasicQRCode;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.ImageUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public abstract class BaseQRRideCode extends BaseBasicQRCode<RideQRCodePresenter, FragmentRideQrCodeBinding> {

    /**
     * Only read by onGo's AUTH_HEALTH branch, which acts only when this equals UN_AUTH.
     */
    private HealthStatus status = HealthStatus.NONE;
    /**
     * Set by InterconnectionRenderEvent and read before the city dialog opens. It starts true, so
     * the dialog is allowed before any render event has arrived.
     */
    private boolean isComplete = true;
    /**
     * Current placeholder or QR state. It is null until setQRCodeEnums runs, and onGo switches on
     * it, so a state should be set before the go button can be tapped.
     */
    private QRCodeEnums mQRCodeEnums;

    @Override
    protected void initView(View view) {
        // Reads master_pay with an int default, so the int overload of checkPayMode handles it. An
        // unset preference gives -1 and falls to that method's default case, which blanks the
        // label.
        mPresenter.createBusInstance(ItpsEvent.UpdateMasterPayEvent.class, event -> checkPayMode(SharedPreferencesUtils.get(0, "master_pay", -1)));
        mPresenter.createBusInstance(ItpsEvent.UpdateQrCodeEvent.class, event -> mPresenter.doCreateQrCodeBitmap());
        mPresenter.createBusInstance(ItpsEvent.UserInfoUpdateEvent.class, event -> validateUserInfo());
        // Logout sequence: reset the QR type, show the spinner over the code, log out through the
        // presenter, then re-run validateUserInfo so it reads the preferences as they are after
        // logout. Finally clear the auth flag and the selected city, and fix the state as
        // NO_LOGIN.
        mPresenter.createBusInstance(PersonCenterEvent.UserLogoutEvent.class, event -> {
            Logger.i("退出用户");
            mPresenter.switchQrType(QRType.NONE);
            binding.loading.setVisibility(View.VISIBLE);
            binding.qrcode.setVisibility(View.GONE);
            mPresenter.logout();
            validateUserInfo();
            SharedPreferencesUtils.put(0, "WZJTJ_QR_AUTH", -1);
            binding.switchCity.setTextModel(null);
            binding.switchCity.setText("温州轨道出行码");
            setQRCodeEnums(QRCodeEnums.NO_LOGIN);
        });

        mPresenter.createBusInstance(ItpsEvent.StopQrRefreshEvent.class, event -> mPresenter.stopGetQr());
        mPresenter.createBusInstance(ItpsEvent.CheckOpenCityPermissionEvent.class, event -> mPresenter.checkOpenCityPermission());
        // Records whether the interconnection QR render has finished. onViewClicked(1) uses this
        // to refuse the city dialog while a code is still being fetched.
        mPresenter.createBusInstance(ItpsEvent.InterconnectionRenderEvent.class, event -> {
            isComplete = event.isComplete();
        });
        mPresenter.createBusInstance(ItpsEvent.InterconnectionIsShowEvent.class, event -> {
            mPresenter.checkSwitchDict();
        });
        mPresenter.createBusInstance(CommonEvent.UpdateTooltipViewEvent.class, event -> {
            // The last argument is a QRCodeEnums, so this goes through the overload that stores
            // the state before drawing the placeholder.
            doShowUnBindView(event.getStringRes(), event.isShowHeader(), event.isEnable(), event.getQRCodeEnums());
        });
        /// 内部重新加载轮播数据
        mPresenter.createBusInstance(ItpsEvent.ReGetActivityBannerEvent.class, event -> {
            // Banner reloads are skipped for logged-out users.
            boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
            if (isLogin){
                mPresenter.getActivityBanner();
            }
        });
        binding.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGo();
            }
        });
        binding.qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReset();
            }
        });
        binding.refreshQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReset();
            }
        });
        binding.errorHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorHandlerClick();
            }
        });
        binding.switchPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_pay();
            }
        });
        // A health render request from a logged-out user is turned into a logout event, which runs
        // the logout handler above. Otherwise it fans out into the interconnection check, token
        // refresh and banner reload events.
        mPresenter.createBusInstance(CommonEvent.DoRenderHealth.class, event -> {
            if (!SharedPreferencesUtils.get(0, "is_login", false)){
                RxBus.get().post(new PersonCenterEvent.UserLogoutEvent());
                return ;
            }
            RxBus.get().post(new ItpsEvent.InterconnectionIsShowEvent());
            RxBus.get().post(new PersonCenterEvent.ItpsTokenUpdateEvent());
            RxBus.get().post(new ItpsEvent.ReGetActivityBannerEvent());
        });

        // The header is shown and the full placeholder is swapped for the small loading holder.
        // The code itself appears later, through renderQrCodeFromBitmap or a placeholder state.
        mPresenter.createBusInstance(PersonCenterEvent.LoginSuccessEvent.class, event -> {
            RxBus.get().post(new CommonEvent.GetHealthDetailEvent());
            RxBus.get().post(new PersonCenterEvent.GetIdentifyForce());
            showHeader(true);
            binding.placeholder.setVisibility(View.GONE);
            binding.holderLoading.setVisibility(View.VISIBLE);
        });
        // The LoginSuccessEvent handler is registered just above, so this post can reach it. A
        // logged-in start therefore runs the same path as a fresh login.
        boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
        if (isLogin) {
            RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
        } else {
            showHeader(false);
            binding.placeholder.setVisibility(View.VISIBLE);
            setQRCodeEnums(QRCodeEnums.NO_LOGIN);
        }
        binding.errorHandler.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Preference file 1, key GRAY_QR: only the value 1 turns on the grey theme for the root
        // layout. The default -1 and any other value leave it unchanged.
        int grey_qr = SharedPreferencesUtils.get(1, "GRAY_QR", -1);
        if (grey_qr == 1){
            Device.setViewGrayTheme(mStatusRootLayout);
        }
        // Numeric IDs 1 to 5 route through onViewClicked. The "other" ride-history and help views
        // reuse IDs 4 and 5, so they behave the same as the main ones.
        binding.switchCity.setOnClickListener(v -> onViewClicked(1));
        binding.health.setOnClickListener(v -> onViewClicked(2));
        binding.switchPayMode.setOnClickListener(v -> onViewClicked(3));
        binding.rideHistory.setOnClickListener(v -> onViewClicked(4));
        binding.useHelp.setOnClickListener(v -> onViewClicked(5));

        binding.otherRideHistory.setOnClickListener(v -> onViewClicked(4));
        binding.otherUseHelp.setOnClickListener(v -> onViewClicked(5));
    }

    /**
     * Dispatches a view click by ID; IDs outside 1 to 5 are ignored. Case 1 first asks the
     * presenter whether a normal switch is allowed; if not, it adjusts the header, resets the QR
     * type and stops.
     */
    public void onViewClicked(int viewID) {
        switch (viewID) {
            case 1:
                if (!mPresenter.canSwitchNomarl()) {
                    RxBus.get().post(new ItpsEvent.ChangeSuitableHeader(true));
                    mPresenter.switchQrType(QRType.NONE);
                    return;
                }
                //切换城市
                if (isComplete){
                    RxBus.get().post(new ItpsEvent.ShowCityDialogEvent());
                }else {
                    ToastUtil.showToast("正在获取二维码, 请稍后");
                }
                break;
            case 2:
                // With auth_health set, the user information page opens; otherwise a health
                // authorisation is requested instead.
                if (SharedPreferencesUtils.get(0, "auth_health", false))
                    start(new UserInformation());
                else
                    RxBus.get().post(new CommonEvent.GetHealthAuthEvent());
                break;
            case 3:
                //切换
                switchPay();
                break;
            case 4:
                // Ride history requires login. The banner is refreshed before the history page
                // opens.
                boolean isL = SharedPreferencesUtils.get(0, "is_login", false);
                if (isL){
                    RxBus.get().post(new ItpsEvent.ReGetActivityBannerEvent());
                    goRideHistoryPage();
                }else {
                    mPresenter.showToast(R.string.please_login);
                }
                break;
            case 5:
                // 使用帮助
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/userAgreement"));
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failing one wins: login, then card binding, then
     * the extension code. For example, a logged-in user with no bound card gets NEED_BIND_PAY with
     * the header shown, whatever extension holds. Only when every check passes are the QR area
     * shown and a new code and card detail requested.
     */
    private void validateUserInfo(){
        boolean isLogin = SharedPreferencesUtils.get(0, "is_login", false);
        if (!isLogin) {
            binding.errorTooltip.setVisibility(View.INVISIBLE);
            binding.eventHandle.setVisibility(View.INVISIBLE);
            doShowUnBindView(R.string.go_login_and_register, false, QRCodeEnums.NO_LOGIN);
            return;
        }
        if (!SharedPreferencesUtils.get(0, "is_bind_card", false)) {
            binding.errorTooltip.setVisibility(View.INVISIBLE);
            binding.eventHandle.setVisibility(View.INVISIBLE);
            doShowUnBindView(R.string.go_bind_pay_mode, true, QRCodeEnums.NEED_BIND_PAY);
            return;
        }
        // Extension codes: 1 is ORDER_FAIL, 2 is LOCK and 4 is ORDER_UN_COMPLETE. Any other value,
        // including the -1 default and 3, counts as normal and shows the QR code.
        int extension = SharedPreferencesUtils.get(0, "extension", -1);
        if (extension == 1) {
            binding.errorTooltip.setVisibility(View.VISIBLE);
            binding.errorTooltip.setText("您有异常订单, 请至客服中心处理");
            binding.eventHandle.setVisibility(View.VISIBLE);
            doShowUnBindView(R.string.go_check_order, true, QRCodeEnums.ORDER_FAIL);
        } else if (extension == 2) {
            binding.errorTooltip.setText("您的账号因开通其他服务\r\n不能使用二维码服务");
            binding.errorTooltip.setGravity(Gravity.CENTER);
            binding.errorTooltip.setVisibility(View.VISIBLE);
            // The LOCK state passes no text resource (-1 keeps the button's previous label),
            // disables the button and hides it, leaving only the tooltip.
            doShowUnBindView(false, true, QRCodeEnums.LOCK);
        }  else if (extension == 4) {
            binding.errorTooltip.setText("乘客您好，您有一条行程尚未完成\n出站，请立即补登。");
            binding.errorTooltip.setGravity(Gravity.CENTER);
            binding.errorTooltip.setVisibility(View.VISIBLE);
            doShowUnBindView(R.string.go_bd, true, true, QRCodeEnums.ORDER_UN_COMPLETE);
        } else {
            binding.errorTooltip.setVisibility(View.INVISIBLE);
            binding.eventHandle.setVisibility(View.INVISIBLE);
            binding.qrcodeWrapper.setVisibility(View.VISIBLE);
            binding.placeholder.setVisibility(View.GONE);
            binding.qrHeader.setVisibility(View.VISIBLE);
            RxBus.get().post(new ItpsEvent.UpdateQrCodeEvent());
            RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
        }
    }


    /**
     * The doShowUnBindView overloads all end in the four-argument boolean version. Overloads
     * taking a QRCodeEnums store it first, so getCenterIcon there sees the new state. A res of -1
     * means "keep the current button text".
     */
    public void doShowUnBindView(boolean isShowGoBtn, boolean isShowHeader, QRCodeEnums qrCodeEnums) {
        setQRCodeEnums(qrCodeEnums);
        doShowUnBindView(-1, isShowHeader, false, isShowGoBtn);
    }

    public void doShowUnBindView(int res, boolean isShowHeader, QRCodeEnums qrCodeEnums) {
        setQRCodeEnums(qrCodeEnums);
        doShowUnBindView(res, isShowHeader);
    }

    /**
     * Without a state argument, mQRCodeEnums keeps its previous value, and the button is shown and
     * enabled.
     */
    public void doShowUnBindView(int res, boolean isShowHeader) {
        doShowUnBindView(res, isShowHeader, true, true);
    }

    public void doShowUnBindView(int res, boolean isShowHeader, boolean enable, QRCodeEnums qrCodeEnums) {
        setQRCodeEnums(qrCodeEnums);
        doShowUnBindView(res, isShowHeader, enable, true);
    }

    /**
     * Hides the QR area and both loaders, shows the placeholder and its icon, and stops QR
     * fetching in the presenter. This keeps a refresh from redrawing the code over the
     * placeholder.
     */
    public void doShowUnBindView(int res, boolean isShowHeader, boolean enable, boolean isShowGoBtn) {
        binding.qrcodeWrapper.setVisibility(View.GONE);
        binding.holderLoading.setVisibility(View.GONE);

        binding.loading.setVisibility(View.GONE);
        binding.placeholder.setVisibility(View.VISIBLE);

        binding.noLoginIcon.setImageResource(getCenterIcon());
        binding.go.setVisibility(isShowGoBtn ? View.VISIBLE : View.GONE);
        if (res != -1) {
            binding.go.setText(res);
        }
        binding.go.setEnabled(enable);
        mPresenter.stopGetQr();
        showHeader(isShowHeader);
    }

    /**
     * Only ORDER_UN_COMPLETE and AUTH_JTB have their own icons; every other state, including null,
     * uses the no-login icon.
     */
    private int getCenterIcon() {
        if (mQRCodeEnums == QRCodeEnums.ORDER_UN_COMPLETE) {
            return R.mipmap.order_uncomplate;
        } else if (mQRCodeEnums == QRCodeEnums.AUTH_JTB) {
            return R.mipmap.wzjtb;
        } else {
            return R.mipmap.no_login_icon;
        }
    }

    private void showHeader(boolean showHeader) {
        binding.qrHeader.setVisibility(showHeader ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps payment channel names to the numeric codes of the int overload: WXPAY becomes 24 and
     * ALIPAY becomes 25. Any other string matches no case and leaves the label unchanged.
     */
    public void checkPayMode(String payMode) {
        switch (payMode) {
            case "WXPAY":
                checkPayMode(24);
                break;
            case "ALIPAY":
                checkPayMode(25);
                break;
        }

    }

    /**
     * Renders the pay-mode label from a numeric channel code. Codes 23 to 26 get their own text,
     * icon and colour; anything else clears the text and icon.
     */
    public void checkPayMode(int payMode) {
        /**
         * WXPAY 微信
         * ALIPAY 支付宝
         * BANKCARD 银行卡
         */
        switch (payMode) {
            case 23://bankcard
                // The bank card label appends the stored card end code, which is empty when unset.
                binding.switchPayMode.setText("银联" + SharedPreferencesUtils.get(0, "master_pay_end_code", ""));
                binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bank_card, 0, 0, 0);
                binding.switchPayMode.setTextColor(Color.parseColor("#333333"));
                break;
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
                String name = SharedPreferencesUtils.get(0, "master_pay_name", "");
                // Names over six characters are cut to six plus an ellipsis. For example, an
                // eight-character name shows its first six characters, then "...", then the end
                // code in parentheses.
                if (!TextUtils.isEmpty(name) && name.length() > 6) {
                    name = name.substring(0, 6) + "...";
                }
                binding.switchPayMode.setText(name+"("+SharedPreferencesUtils.get(0, "master_pay_end_code", "")+")");
                try {
                    // The logo is decoded from a stored string. If decoding throws, the error is
                    // printed and the previous icon stays, but the text and colour are still
                    // updated.
                    Drawable bitmap = ImageUtils.stringToDrawable(mActivity, SharedPreferencesUtils.get(0, "master_pay_logo", ""));
                    binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(bitmap, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.switchPayMode.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                binding.switchPayMode.setText("");
                binding.switchPayMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                binding.switchPayMode.setTextColor(Color.parseColor("#1296db"));
        }
    }


    /**
     * Acts on the state that last drew the placeholder. LOCK and QR_CODE do nothing, because in
     * those states the button is hidden or not needed.
     */
    public void onGo() {
        switch (mQRCodeEnums) {
            case NO_LOGIN:
                start(new Login());//登录page
                break;
            case ORDER_FAIL:
                goRideHistoryPage();
                break;
            case NEED_BIND_PAY:
                boolean is_bind_card = SharedPreferencesUtils.get(0, "is_bind_card", false);
                // The local payment page is used only for the WZMTR city with no card bound.
                // Otherwise binding goes through the interconnection page for the selected city,
                // and nothing happens if no city model is set.
                if (mPresenter.getCityType() == CityType.WZMTR && !is_bind_card) {
                    start(new UsePay());//绑定支付页面
                } else {
                    if (binding.switchCity.getOriModel() == null) {
                        return;//跨城市未配置切换
                    }
                    InterconnectionUsePay infoFragment = new InterconnectionUsePay();
                    Bundle bundle = new Bundle();
                    infoFragment.setArguments(bundle);
                    bundle.putString("orgId", binding.switchCity.getOriModel().getOrgID());
                    bundle.putString("userId", binding.switchCity.getOriModel().getTargetUserID());
                    start(infoFragment);
                }
                break;
            case LOCK:
                break;
            case QR_CODE:
                break;
            case ORDER_UN_COMPLETE:
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/record"));
                break;
            case AUTH_JTB:
                // If either stored flag is missing (-1), the user is sent to identity verification
                // unless certified (1), in which case the auth dialog opens. For example, type -1
                // with is_certify 1 shows the dialog, while type 0 with is_certify 0 posts the
                // open-card event.
                int type = SharedPreferencesUtils.get(0, "WZJTJ_QR_AUTH", -1);
                int is_cer = SharedPreferencesUtils.get(0, "is_certify", -1);
                if (type == -1 || is_cer == -1) {
                    if (SharedPreferencesUtils.get(0, "is_certify", -1) != 1) {
                        Identify identify = new Identify();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("flag", false);
                        bundle.putBoolean("info",false);
                        bundle.putBoolean("WZJTJ_QR_AUTH",true);
                        identify.setArguments(bundle);
                        start(identify);
                    }else {
                        mPresenter.showJTBAuthDialog();
                    }
                }else {
                    RxBus.get().post(new ItpsEvent.WZJTBOpenCardEvent());
                }
                break;
            case QR_CODE_FAIL:
                // A failed QR load is retried by replaying the whole login-success flow.
                RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
                break;
            case AUTH_HEALTH:
                /// 健康认证
                if (status == HealthStatus.UN_AUTH) {
                    /// 目前只有温州可切换健康
                    if (mPresenter.getCityType() == CityType.WZMTR) {
                        RxBus.get().post(new CommonEvent.GetHealthAuthEvent());
                    }
                }
                break;
        }
    }

    /**
     * The banner and range-station render hooks below are no-ops in this class. They are public
     * and non-final, so subclasses can override them.
     */
    public void renderBannerData(List<BannerModel> banner) {
    }

    public void renderActivityBannerData(List<RideQRActivityModel> banner) {

    }

    /**
     * Leaves any placeholder or loading state and shows the given bitmap. This is the only method
     * here that makes the code image visible.
     */
    public void renderQrCodeFromBitmap(Bitmap resource) {
        binding.qrcodeWrapper.setVisibility(View.VISIBLE);
        binding.qrHeader.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.VISIBLE);
        binding.placeholder.setVisibility(View.GONE);
        binding.loading.setVisibility(View.GONE);
        binding.qrcode.setImageBitmap(resource);
    }

    /**
     * Reached by tapping the code or the refresh control. The running fetch is stopped before a
     * new bitmap is requested, and the spinner stays until renderQrCodeFromBitmap hides it.
     */
    public void onReset() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.GONE);
        mPresenter.stopGetQr();
        mPresenter.doCreateQrCodeBitmap();
    }


    /**
     * Clears the error tooltip and shows the loading QR area while a user-info refresh is
     * requested.
     */
    public void onErrorHandlerClick() {
        binding.errorTooltip.setVisibility(View.INVISIBLE);
        binding.eventHandle.setVisibility(View.INVISIBLE);
        binding.qrcodeWrapper.setVisibility(View.VISIBLE);
        binding.qrHeader.setVisibility(View.VISIBLE);
        binding.loading.setVisibility(View.VISIBLE);
        binding.qrcode.setVisibility(View.GONE);
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
    }


    public void renderRangeStationText(String text) {

    }

    public void renderRangeStation(RangeStationModel model) {

    }

    public void renderRangeStationData(List<RangeStationModel.StaInfoListDTO> data) {

    }

    public void onAuthRangeStation() {

    }

    @Override
    public boolean enableTakeScreen() {
        return true;
    }

    public void switch_pay() {
        switchPay();
    }

    /**
     * As in onGo(), when the city is not WZMTR and no city model is selected, the click is
     * ignored.
     */
    private void switchPay() {
        if (mPresenter.getCityType() == CityType.WZMTR) {
            start(new UsePay());
        } else {
            if (binding.switchCity.getOriModel() == null) {
                return;
            }
            InterconnectionUsePay infoFragment = new InterconnectionUsePay();
            Bundle bundle = new Bundle();
            infoFragment.setArguments(bundle);
            bundle.putString("orgId", binding.switchCity.getOriModel().getOrgID());
            bundle.putString("userId", binding.switchCity.getOriModel().getTargetUserID());
            start(infoFragment);
        }
    }


    /****
     * 跳转乘车记录界面
     */
    public void goRideHistoryPage() {
        // Ride history is a web page, opened by posting its route rather than by starting a
        // fragment.
        RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/ride/index"));
    }

    public void showSwitchCityDialog() {
        mPresenter.showSwitchCityDialog();
    }


    /**
     * Selecting a city sets the QR_CODE state, stops the current fetch and shows the loading
     * holder. The org ID then picks the follow-up. WZMTR is tested first, so an ID containing both
     * the WZMTR and HFMTR values takes the WZMTR branch. NBMTR must match exactly, and every other
     * ID loads the interconnection pay list.
     */
    public void setCityText(InterconnectionInfoModel.OrgListBean cityText) {
        setQRCodeEnums(QRCodeEnums.QR_CODE);
        binding.switchCity.setTextModel(cityText);
        mPresenter.stopGetQr();
        binding.holderLoading.setVisibility(View.VISIBLE);
        binding.placeholder.setVisibility(View.GONE);
        binding.qrcodeWrapper.setVisibility(View.GONE);
        Logger.i("设置展示文本");
        if (cityText.getOrgID().contains(CityType.WZMTR.getValue())) {
            mPresenter.checkWzType();
            RxBus.get().post(new PersonCenterEvent.LoginSuccessEvent());
        } else if (cityText.getOrgID().contains(CityType.HFMTR.getValue())) {
            mPresenter.checkHFType();
            RxBus.get().post(new ItpsEvent.CheckSignResultEvent(cityText.getOrgID(), cityText.getTargetUserID()));
        } else if (cityText.getOrgID().equals(CityType.NBMTR.getValue())) {
            mPresenter.checkNBType();
            RxBus.get().post(new ItpsEvent.CheckSignResultEvent(cityText.getOrgID(), cityText.getTargetUserID()));
        }else {
            mPresenter.checkOtherType();
            RxBus.get().post(new ItpsEvent.InterconnectionPayListUpdateEvent(cityText.getOrgID(), cityText.getTargetUserID()));
        }
    }

    /**
     * Returns null when the view binding is gone, so callers must handle a missing city as well as
     * an unselected one.
     */
    public InterconnectionInfoModel.OrgListBean getSwitchCityModel() {
        return binding == null ? null : binding.switchCity.getOriModel();
    }

    public void setQRCodeEnums(QRCodeEnums type) {
        mQRCodeEnums = type;
    }


    /**
     * Returns early when the binding is null, so calls made before the view exists or after it is
     * gone have no effect.
     */
    public void showInterconnection(boolean isShow) {
        if (binding == null){
            return;
        }
        binding.switchCity.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!mPresenter.getCityType().getValue().equals(CityType.WZMTR.getValue()) && isShow) {
            if (binding.switchCity.getVisibility() != View.VISIBLE) {
                InterconnectionInfoModel.OrgListBean cityText = new InterconnectionInfoModel.OrgListBean();
                cityText.setOrgID(CityType.WZMTR.getValue());
                cityText.setOrgName(CityType.WZMTR.getName());
                setCityText(cityText);
                mPresenter.checkWzType();
            }
        }
    }

    @Override
    public void renderScanQrTipText(String tipText) {
        // Shows the scan tip text in the view as given.
        binding.scanQrTip.setText(tipText);
    }
}
