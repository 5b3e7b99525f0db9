/*
 * Last step of the account-closing flow: collects a required reason and an optional notification
 * phone number, then hands both to the presenter. The hint shows the stored user phone as the
 * default, and both the toolbar back icon and the system back key return straight to Settings.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentDestroyUserBinding;
import org.dormeza.wzmetro.ckfw.presenter.destroy.DestroyUserPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.Settings;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class DestroyUser extends BaseRedDefaultToolbarFragment<DestroyUserPresenter, FragmentDestroyUserBinding> {


    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.destroy_user);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);

        String phone = SharedPreferencesUtils.get(0, "user_phone", "");
        // When no phone is stored, the default is "", so the default part of the hint is left
        // blank.
        binding.inputPhone.setHint( String.format("请填写结果通知手机号(默认%s)", phone));

        binding.submit.setOnClickListener(v -> onSubmit());
    }

    @Override
    public void leftClick() {
        hideInput();
        // popTo skips every page between here and Settings. hideInput runs first so the keyboard
        // does not stay open over the page being returned to.
        popTo(Settings.class);
    }

    @Override
    public boolean onSupportBackPressed() {
        leftClick();
        // Returning true marks back as handled, so the default one-step pop does not also run.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onSubmit() {
        // Both fields are trimmed, and only the reason is required; for example, a reason of only
        // spaces trims to empty and gets the toast instead of a submit, while a blank phone is
        // passed as it is.
        String phone = binding.inputPhone.getText().toString().trim();
        String content = binding.input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mPresenter.showToast("请填写注销理由");
        }else {
            mPresenter.submit(phone, content);
        }
    }
}
