/*
 * A screen for editing the user's nickname. The field is prefilled from the stored "user_name"
 * preference; submit checks the text and hands it to the presenter, which calls success() to close
 * the screen once the update is done.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.databinding.FragmentChangeNiceNameBinding;
import org.dormeza.wzmetro.ckfw.presenter.changeNiceNamePresenter.ChangeNiceNamePresenter;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class ChangeNiceName extends BaseRedDefaultToolbarFragment<ChangeNiceNamePresenter, FragmentChangeNiceNameBinding> {

    @Override
    protected void afterInitView(View savedInstanceState) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.change_nice_name);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mLeftImg.setVisibility(View.VISIBLE);
        binding.niceName.setText(SharedPreferencesUtils.get(0, "user_name" , ""));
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

    //提交
    public void onViewClicked() {
        String niceName = binding.niceName.getText().toString();
        // Rejects an empty name or one longer than 16 chars as counted by String.length() in
        // UTF-16 units; e.g. 17 characters shows the toast and sends no request.
        if (TextUtils.isEmpty(niceName) || niceName.length() > 16){
            mPresenter.showToast("昵称不能为空, 并且长度不能超过16个字");
        }else{
            mPresenter.updateUserNiceName(niceName);
        }
    }

    public void success(){
        pop();
    }
}
