/*
 * Lets the user choose how to verify identity before closing the account: by phone, by password or
 * by ID card. The password and ID-card options appear only when stored profile flags allow them.
 * Each choice starts the matching validation fragment with a Bundle that carries a title and names
 * DestroyUser as the result page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.destroy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.android.mvp.presenter.EmptyPresenter;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentDestroySelectBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidateIDCard;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidatePassword;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidatePhone;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class DestroyUserSelect extends BaseRedDefaultToolbarFragment<EmptyPresenter, FragmentDestroySelectBinding> {


    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.destroy_select);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);


        // A missing has_password value reads as false, so the password row and its divider are
        // hidden unless the stored flag is true.
        if (!SharedPreferencesUtils.get(0, "has_password", false)) {
            binding.password.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        }

        // Only an is_certify value of 1 keeps the ID-card row. A missing value reads as -1, and
        // that or any other number hides the row along with its divider.
        if (SharedPreferencesUtils.get(0, "is_certify", -1) != 1) {
            binding.idCard.setVisibility(View.GONE);
            binding.line2.setVisibility(View.GONE);
        }

        // The phone row is never hidden here, so at least this option is always offered.
        binding.phone.setOnClickListener(v -> {
            onClickItem(1);
        });

        binding.password.setOnClickListener(v -> {
            onClickItem(2);
        });

        binding.idCard.setOnClickListener(v -> {
            onClickItem(3);
        });

    }


    public void onClickItem(int type) {
        Bundle data = new Bundle();
        // Every option sets this key. A Class object is Serializable, so the page type goes into
        // the Bundle as it is.
        data.putSerializable("result_page", DestroyUser.class);

        switch (type) {
            case 1:
                data.putString("title", "手机验证");
                // Only phone verification gets the stored number, which defaults to "" when none
                // is saved, plus show_phone set to true.
                data.putString("phone", SharedPreferencesUtils.get(0, "user_phone", ""));
                data.putBoolean("show_phone", true);
                ValidatePhone phone = new ValidatePhone();
                phone.setArguments(data);
                start(phone);
                break;
            case 2:
                data.putString("title", "密码验证");
                ValidatePassword password = new ValidatePassword();
                password.setArguments(data);
                start(password);
                break;
            case 3:
                data.putString("title", "身份证验证");
                ValidateIDCard idCard = new ValidateIDCard();
                idCard.setArguments(data);
                start(idCard);
                // A type other than 1, 2 or 3 matches no case, so the Bundle is built but no
                // fragment is started.
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
