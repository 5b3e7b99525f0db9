/*
 * Collects real-name details for another city's interconnection and reports them by posting a
 * UserCerInfoCompleteEvent tagged with the org id from the arguments. afterInitView asks the
 * presenter for saved certification info, which comes back through renderUserCertifyInfo. It shows
 * the bank card field only when the org id equals NBMTR's value and builds the consent text with
 * two agreement links. Submitting does not close the page; the page closes when a PageCloseEvent
 * arrives, which runs success and pops back to Start.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.bean.enums.CityType;
import org.dormeza.wzmetro.ckfw.conts.Constants;
import org.dormeza.wzmetro.ckfw.databinding.FragmentBindInterconnectionInfoBinding;
import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.BindOtherCityCerInfoPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.dormeza.wzmetro.ckfw.utils.NumberUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

/**
 * 外地城市用户信息绑定
 */
public class BindOtherCityCerInfo extends BaseRedDefaultToolbarFragment<BindOtherCityCerInfoPresenter, FragmentBindInterconnectionInfoBinding> {

    /**
     * Org id from the "orgId" argument, empty when absent. It decides whether the bank card is
     * shown and required, and it is sent with the completed details.
     */
    private String mOrgId;

    @Override
    protected void afterInitView(View containerView) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.plase_cer_info);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        mPresenter.getCerInfo();
        // getArguments() must be non-null here, since getString is called on it directly.
        mOrgId = getArguments().getString("orgId", "");

        mPresenter.createBusInstance(CommonEvent.PageCloseEvent.class, o -> success());

        if (mOrgId.equals(CityType.NBMTR.getValue())) {
            binding.bankCard.setVisibility(View.VISIBLE);
        } else {
            binding.bankCard.setVisibility(View.GONE);
        }
        SpannableString spannableString = new SpannableString("您的实名信息将被用于互联互通实名认证，勾选即表示您同意此项操作。您可以阅读完整版《温州轨道隐私协议》和《温州轨道服务条款》");
        // Same scheme as the pay page's consent text but with a longer prefix. The privacy title's
        // 《 is character 40 and its 》 is 49, and the terms title spans 51 to 60, so the exclusive
        // ends are 50 and 61, the string's length. The flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int privateStartIndex = 40;
        int privateEndIndex = 50;
        int serviceClauseStartIndex = 51;
        int serviceClauseEndIndex = 61;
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
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text.setText(spannableString);
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Checks stop at the first failure with a toast, in this order: consent checkbox, empty name,
     * phone and ID, phone format, ID format, then the NBMTR bank card.
     */
    public void onViewClicked() {
        if (!binding.checkbox.isChecked()) {
            mPresenter.showToast("请阅读并勾选隐私协议和服务条款, 以授权温州轨道使用您的个人信息");
            return;
        }
        String name = binding.name.getText().toString().trim();
        String phone = binding.phone.getText().toString().trim();
        String idCard =binding.idCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            mPresenter.showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            mPresenter.showToast("请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(idCard)){
            mPresenter.showToast("请填写证件号码");
            return;
        }
        if (!NumberUtils.validatePhone(phone)) {
            mPresenter.showToast("请输入正确的手机号");
            return;
        }
        if (!NumberUtils.isIDNumber(idCard)) {
            mPresenter.showToast("请输入正确的身份证");
            return;
        }
        // For NBMTR the bank card number is also required.
        if (mOrgId.equals(CityType.NBMTR.getValue()) && TextUtils.isEmpty(binding.bankCard.getText().toString().trim())){
            mPresenter.showToast("请输入银行卡号");
            return;
        }

        // The bank card text is sent trimmed for every org, including when the field is hidden.
        RxBus.get().post(new CommonEvent.UserCerInfoCompleteEvent(mOrgId, name, phone, idCard, binding.bankCard.getText().toString().trim()));
    }

    public void success (){
        hideInput();
        popTo(Start.class);
    }

    /**
     * Unlike the pay page's version, data is not null-checked, so the caller must pass a non-null
     * model. The phone is read from saved user preferences and defaults to empty.
     */
    public void renderUserCertifyInfo(UserCertifyInfoModel data) {
        binding.name.setText(data.getRealName());
        binding.phone.setText(SharedPreferencesUtils.get(Constants.USER, "user_phone", ""));
        binding.idCard.setText(data.getCardNo());
    }
}
