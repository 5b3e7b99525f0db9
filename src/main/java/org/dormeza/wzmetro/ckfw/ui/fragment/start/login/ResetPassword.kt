/*
 * Sets a new password after two checks: both entries must be non-empty after trimming and must
 * match. The password must also pass NumberUtils.check. The phone number comes from the fragment
 * arguments under "phone", and resetPassword sends it with the new password. The presenter is
 * expected to call success(), which shows a toast and returns to Login.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment
import org.dormeza.wzmetro.ckfw.databinding.FragmentResetPasswordBinding
import org.dormeza.wzmetro.ckfw.presenter.login.ResetPasswordPresenter
import org.dormeza.wzmetro.ckfw.utils.NumberUtils

class ResetPassword : BaseRedDefaultToolbarFragment<ResetPasswordPresenter, FragmentResetPasswordBinding>() {
    override fun afterInitView(view: View?) {
        mTitle.text=getString(R.string.reset_password)
        mTitle.setTextColor(Color.WHITE)
        mTitle.textSize=18f
        mTitle.visibility=View.VISIBLE
        mLeftImg.visibility=View.VISIBLE
        binding.submit.setOnClickListener {
            // Both inputs are trimmed, so a whitespace-only entry counts as empty and edge spaces
            // are never part of the password.
            val psw = binding.psw.text.toString().trim()
            val cpsw = binding.cpsw.text.toString().trim()
            if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(cpsw)) {
                mPresenter.showToast( "密码不能为空")
                return@setOnClickListener
            }
            if (psw != cpsw) {
                mPresenter.showToast(R.string.please_confirm_password)
                return@setOnClickListener
            }
            if (!NumberUtils.check(psw)) {
                mPresenter.showToast( "密码强度过低, 密码必须6-16位, 包含数字, 字母, 仅能使用@!.三个特殊符号" )
                return@setOnClickListener
            }
            val phone=arguments?.get("phone") as String
            mPresenter.resetPassword(phone,psw)
        }
    }

    /**
     * popTo goes back to the Login fragment, leaving the fragments above it, such as this one, off
     * the stack.
     */
    fun success(){
        mPresenter.showToast("重置成功")
        popTo(Login::class.java)
    }
}
