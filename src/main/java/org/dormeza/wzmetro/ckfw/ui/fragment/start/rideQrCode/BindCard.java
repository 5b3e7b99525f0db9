/*
 * Collects a user's name, phone, ID type and number, plus a bank card number for one pay type, and
 * hands them to BindCardPresenter.registerCard for pay certification. afterInitView reads the pay
 * type from the arguments and asks the presenter for saved certification info, which comes back
 * through renderUserCertifyInfo. It also builds the consent text with two agreement links and
 * wires the buttons and RxBus handlers. A PageCloseEvent shows a dialog asking whether signing
 * succeeded, and its buttons route to dialogBtnClick.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.android.common.bus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.CertifyTypeModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.databinding.FragmentBindCardBinding;
import org.dormeza.wzmetro.ckfw.presenter.bindCard.BindCardPresenter;
import org.dormeza.wzmetro.ckfw.utils.NumberUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class BindCard extends BaseRedDefaultToolbarFragment<BindCardPresenter, FragmentBindCardBinding> {
    /**
     * Pay type from the "result_page" argument: it is -1 when the key is missing and 0 when there
     * are no arguments. Value 23 shows the bank card field and makes it mandatory in onSubmit, and
     * the value is passed to registerCard unchanged.
     */
    private int payType;

    @Override
    protected void afterInitView(View containerView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            payType = bundle.getInt("result_page", -1);
            if (payType == 23) {
                binding.bankWrapper.setVisibility(View.VISIBLE);
            }
        }
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.pay_certify);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        mPresenter.getUserCerInfo();

        // Re-submission clicks the submit button programmatically, so every check in onSubmit runs
        // again instead of registerCard being called directly.
        mPresenter.createBusInstance(ItpsEvent.ReSubmitCardDetailEvent.class, event -> binding.submit.performClick());
        mPresenter.createBusInstance(CommonEvent.PageCloseEvent.class, o -> showBindMessageDialog());

        mDialogMessage.setText("是否已签约成功");
        SpannableString spannableString = new SpannableString("您的以上个人信息将被用于支付认证，勾选即表示您同意此项操作。您可以阅读完整版《温州轨道隐私协议》和《温州轨道服务条款》");
        // The offsets select the two bracketed titles. The privacy title's 《 is character 38 and
        // its 》 is 47, so the exclusive end is 48; the terms title runs from 49 to 58, ending at
        // 59, the string's length. Editing the sentence means recounting these offsets.
        int privateStartIndex = 38;
        int privateEndIndex = 48;
        int serviceClauseStartIndex = 49;
        int serviceClauseEndIndex = 59;
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a link does
        // not widen the span.
        int spanFlag = 33;
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), privateStartIndex, privateEndIndex, spanFlag);
        spannableString.setSpan(new UnderlineSpan(), privateStartIndex, privateEndIndex, spanFlag);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/privacyAgreement", "温州轨道隐私协议"));
            }
        }, privateStartIndex, privateEndIndex, spanFlag);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), serviceClauseStartIndex, serviceClauseEndIndex, spanFlag);
        spannableString.setSpan(new UnderlineSpan(), serviceClauseStartIndex, serviceClauseEndIndex, spanFlag);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/termsOfService", "温州轨道服务条款"));
            }
        }, serviceClauseStartIndex, serviceClauseEndIndex, spanFlag);

        binding.text.setHighlightColor(Color.TRANSPARENT);
        // The ClickableSpans respond to taps only with LinkMovementMethod set; the transparent
        // highlight hides the colour flash when a link is pressed.
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text.setText(spannableString);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBtnClick(1);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBtnClick(2);
            }
        });

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        binding.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect();
            }
        });
    }

    public void showBindMessageDialog() {
        // The dialog change is scheduled on the Android main thread; if binding is null when the
        // task runs, it does nothing.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if (binding == null) {
                return;
            }
            mMessageDialog.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void leftClick() {
        // While the message dialog is showing, back is ignored so the user must answer it.
        // dialogBtnClick hides the dialog before calling signUpSuccess so that this check passes.
        if (mMessageDialog.getVisibility() == View.VISIBLE) {
            return;
        }
        RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
        super.leftClick();
        //每次点击左侧按钮，返回个人中心请求itp用户信息
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: the consent
     * checkbox, then the bank number (only for pay type 23), then empty name, phone and ID number,
     * then the chosen ID type, phone format and ID format. Only type code "01" gets an ID format
     * check. Outside pay type 23 the bank number is sent as typed, possibly empty.
     */
    public void onSubmit() {
        if (!binding.checkbox.isChecked()) {
            mPresenter.showToast("请阅读并勾选隐私协议和服务条款, 以授权温州轨道使用您的个人信息");
            return;
        }
        String bankNumber = binding.bankNumber.getText().toString().trim();
        if (payType == 23 && TextUtils.isEmpty(bankNumber)) {
            mPresenter.showToast("请输入银行卡号");
            return;
        }

        String name = binding.name.getText().toString().trim();
        String phone = binding.phone.getText().toString().trim();
        String certifyNumber = binding.certifyNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mPresenter.showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mPresenter.showToast("请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(certifyNumber)) {
            mPresenter.showToast("请填写证件号码");
            return;
        }
        CertifyTypeModel certifyTypeModel = binding.select.getCertifyTypeModel();
        if (certifyTypeModel == null) {
            mPresenter.showToast("请选择证件类型");
            return;
        }

        if (!NumberUtils.validatePhone(phone)) {
            mPresenter.showToast("请输入正确的手机号");
            return;
        }
        if (certifyTypeModel.getType().equals("01") && !NumberUtils.isIDNumber(certifyNumber)) {
            mPresenter.showToast("请输入正确的身份证");
            return;
        }
        mPresenter.registerCard(bankNumber, name, phone, certifyTypeModel.getType(), certifyNumber, payType);
    }

    public void onSelect() {
        mPresenter.showCertifyTypeSelectDialog();
    }

    public void setCertifyText(CertifyTypeModel certifyTypeModel) {
        binding.select.setTextData(certifyTypeModel);
    }

    public void signUpSuccess() {
        leftClick();
    }

    /**
     * Opens a web page that renders dataStr as local HTML under the bind-bank title, with
     * is_direct_back set to true.
     */
    public void bindBankData(String dataStr) {
        Bundle bundle = new Bundle();
        bundle.putString("load_local_html_DATA", dataStr);
        bundle.putBoolean("load_local_html", true);
        bundle.putBoolean("is_direct_back", true);
        bundle.putString("title", getString(R.string.bind_bank));
        startWeb(bundle);
    }

    /**
     * The phone comes from saved user preferences and defaults to empty; it is not taken from
     * data. A null data leaves the fields as they are.
     */
    public void renderUserCertifyInfo(UserCertifyInfoModel data) {
        if (binding == null)
            return;

        if (data != null) {
            binding.name.setText(data.getRealName());
            binding.phone.setText(
                    SharedPreferencesUtils.get(Constants.USER, "user_phone", ""));
            binding.certifyNumber.setText(data.getCardNo());
        }
    }

    /**
     * Id 1 is the dialog's confirm button and 2 its cancel button; any other id does nothing.
     * Confirm hides the dialog and asks other screens to refresh, but stays on this page.
     */
    public void dialogBtnClick(int id) {
        switch (id) {
            case 1:
                mMessageDialog.setVisibility(View.GONE);
                // 首页刷新
                RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
                // 个人中心刷新
                RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
                break;
            case 2:
                mMessageDialog.setVisibility(View.GONE);
                /**返回itp申请界面**/
                signUpSuccess();
                break;
        }
    }
}
