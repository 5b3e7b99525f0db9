/*
 * Lets the user set a new password from a red-toolbar screen whose title reads "重置密码". A stored
 * "has_password" flag decides whether the old-password field is shown and whether the new password
 * may not equal the old one. The submit handler checks the inputs in turn and passes both texts to
 * the presenter. `success` closes the screen and hides the keyboard.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.settings.changePassword

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment
import org.dormeza.wzmetro.ckfw.databinding.FragmentChangePasswordBinding
import org.dormeza.wzmetro.ckfw.presenter.changePassword.ChangePasswordPresenter
import org.dormeza.wzmetro.ckfw.utils.NumberUtils
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils

class ChangePassword : BaseRedDefaultToolbarFragment<ChangePasswordPresenter, FragmentChangePasswordBinding>() {

    override fun afterInitView(contentView: View?) {
        mTitle.visibility = View.VISIBLE
        mTitle.textSize = 18F
        mTitle.text = "重置密码"
        mTitle.setTextColor(Color.WHITE)

        mLeftImg.visibility = View.VISIBLE

        // Read once when the view is built; the click listener captures this value, so a later
        // change to the preference is not seen until the view is rebuilt.
        val has = SharedPreferencesUtils.get(0, "has_password", false)
        binding.oldPswWrapper.visibility = if (has) View.VISIBLE else View.GONE
        binding.submit.setOnClickListener {
            val psw = binding.psw.text.toString().trim()
            val cpsw = binding.cpsw.text.toString().trim()
            // Read even when the old-password field is hidden; whatever text it holds is passed on
            // to the presenter unchanged.
            val opsw = binding.oldPsw.text.toString().trim()


            // All texts are trimmed first, so whitespace-only input counts as empty. The checks
            // then run in order: empty, mismatch, same as old, strength. The first failure shows a
            // toast and stops the submit.
            if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(cpsw)) {
                mPresenter.showToast("密码不能为空")
                return@setOnClickListener
            }

            if (psw != cpsw) {
                mPresenter.showToast(R.string.please_confirm_password)
                return@setOnClickListener
            }

            if (has) {
                if (psw == opsw) {
                    mPresenter.showToast("新密码不能和老密码一致")
                    return@setOnClickListener
                }
            }


            if (!NumberUtils.check(psw)) {
                mPresenter.showToast("密码强度过低, 密码必须6-16位, 包含数字, 字母, 仅能使用@!.三个特殊符号")
                return@setOnClickListener
            }

            mPresenter.changePassword(opsw, psw)

        }
    }

    /**
     * Not called within this class.
     */
    fun success() {
        pop()
        hideInput()
    }
}
