/*
 * Collects name, phone and ID card number for interconnection certification and sends them to
 * BindInterconnectionInfoPresenter.doBindInterconnectionInfo. The submit button does not validate
 * directly: it posts a BindInterconnectionInfoEvent, and the handler registered in afterInitView
 * reads the fields, checks them and calls the presenter. On success the page asks for a
 * city-permission check and leaves.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentBindInterconnectionInfoBinding;
import org.dormeza.wzmetro.ckfw.presenter.rideQrCode.BindInterconnectionInfoPresenter;
import org.dormeza.wzmetro.ckfw.utils.NumberUtils;

public class BindInterconnectionInfo extends BaseRedDefaultToolbarFragment<BindInterconnectionInfoPresenter, FragmentBindInterconnectionInfoBinding> {

    @Override
    protected void afterInitView(View containerView) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.certify_user);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        // Checks stop at the first failure with a toast, in this order: empty name, phone and ID,
        // then phone format, then ID format. The ID is always format-checked here, and there is no
        // type choice or consent box.
        mPresenter.createBusInstance(ItpsEvent.BindInterconnectionInfoEvent.class, event -> {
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
            mPresenter.doBindInterconnectionInfo(name,phone,idCard);
        });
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

    public void onViewClicked() {
        RxBus.get().post(new ItpsEvent.BindInterconnectionInfoEvent());
    }

    /**
     * CheckOpenCityPermissionEvent is posted before leftClick, while this fragment is still shown.
     */
    public void success (){
        RxBus.get().post(new ItpsEvent.CheckOpenCityPermissionEvent());
        leftClick();
    }
}
