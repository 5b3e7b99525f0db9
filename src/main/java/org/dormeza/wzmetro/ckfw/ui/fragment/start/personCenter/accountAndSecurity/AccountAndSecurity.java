/*
 * Builds the account-and-security screen. After the base fragment sets up its view, afterInitView
 * styles the toolbar title, shows the left toolbar image and wires four buttons. Two of them push
 * new fragments, one for changing the password and one for the destroy-user agreement. The other
 * two forward straight to the presenter's destroyFace and destroyJtbcxm actions, so any
 * confirmation or network work lives there.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.accountAndSecurity;

import android.graphics.Color;
import android.view.View;

import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarNoAnimFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentAccountAndSecurityBinding;
import org.dormeza.wzmetro.ckfw.presenter.accountAndSecurity.AccountAndSecurityPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.changePassword.ChangePassword;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy.DestroyUserAgreement;

public class AccountAndSecurity extends BaseRedDefaultToolbarNoAnimFragment<AccountAndSecurityPresenter, FragmentAccountAndSecurityBinding> {

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("账户与安全");
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        binding.resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new ChangePassword instance and pushes it with the base
                // class's start method.
                start(new ChangePassword());
            }
        });

        binding.destroyUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new DestroyUserAgreement());
            }
        });

        binding.destroyFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.destroyFace();
            }
        });

        binding.destroyJtbcxm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.destroyJtbcxm();
            }
        });


    }

    /**
     * Only delegates to the superclass; no listeners or subscriptions here need releasing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
