/*
 * Shows one bound payment method, read from the PayModel in the "result_detail" argument. It
 * offers two actions, setting the method as master and unbinding it, each through a presenter
 * dialog. Channel codes 23 to 26 pick the icon, the masked account text and the type label; any
 * other code leaves the layout defaults. bindMaster and unBindCard hand the stored model to the
 * presenter. success closes the screen and posts refresh events.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.rideQrCode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.common.bus.RxBus;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.PayModel;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentPayCardDetailBinding;
import org.dormeza.wzmetro.ckfw.presenter.payCardDetail.PayCardDetailPresenter;
import org.dormeza.wzmetro.ckfw.utils.ImageUtils;

public class PayCardDetail extends BaseRedDefaultToolbarFragment<PayCardDetailPresenter, FragmentPayCardDetailBinding> {

    /**
     * Assigned only when arguments exist; the unbind listener, bindMaster and unBindCard all read
     * it.
     */
    private PayModel mPayModel;

    @Override
    protected void afterInitView(View view) {

        Bundle bundle = getArguments();

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.pay_manager);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        if (bundle != null) {
            mPayModel = (PayModel) bundle.getSerializable("result_detail");
            switch (mPayModel.getChannelPay()) {
                case 23:
                    binding.icon.setImageResource(R.mipmap.bank_card);
                    // Example: an end card code of "1234" shows as "**** **** **** 1234".
                    binding.account.setText("**** **** **** " + mPayModel.getEndCardCode());
                    binding.type.setText(mPayModel.getBankName());
                    break;
                case 24:
                    binding.account.setText("**** **** **** ****");
                    binding.type.setText("微信账号");
                    binding.icon.setImageResource(R.mipmap.wechat);
                    break;
                case 25:
                    binding.account.setText("**** **** **** ****");
                    binding.type.setText("支付宝账号");
                    binding.icon.setImageResource(R.mipmap.alipay);
                    break;
                case 26:
                    // For digital currency the bank name and end code are shown joined with no
                    // masking or space.
                    binding.account.setText(mPayModel.getBankName() + mPayModel.getEndCardCode());
                    binding.type.setText("数字人民币");
                    // A non-empty icon string from the model is turned into a drawable by
                    // ImageUtils; otherwise the bundled decp image is used.
                    if (!TextUtils.isEmpty(mPayModel.getIcon())) {
                        Drawable drawable = ImageUtils.stringToDrawable(mActivity, mPayModel.getIcon());
                        binding.icon.setImageDrawable(drawable);
                    } else {
                        binding.icon.setImageResource(R.mipmap.decp);
                    }
                    break;
                default:
                    break;
            }
        }

        binding.setMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showBindMasterDetailDialog();
            }
        });

        binding.unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Channel 26 cannot be unbound from this screen, so it only gets a toast and the
                // unbind dialog is never shown.
                if (mPayModel.getChannelPay() == 26) {
                    mPresenter.showToast("请在数字人民币APP上进行解绑操作");
                } else {
                    mPresenter.showUnBindCardDialog();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void bindMaster() {
        mPresenter.bindMaster(mPayModel);
    }

    public void unBindCard() {
        mPresenter.unBind(mPayModel);
    }

    /**
     * Leaves this screen, then posts a card detail reload event and a user info refresh event with
     * the flag set to true.
     */
    public void success() {
        pop();
        RxBus.get().post(new ItpsEvent.GetCardDetailEvent());
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent(true));
    }

}
