/*
 * Asks for a password, rejects empty input with a toast, and otherwise passes it to the
 * presenter's validatePassword. success() opens the page class stored under "result_page" by
 * reflection. It reuses the incoming arguments Bundle for that page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login

import android.text.TextUtils
import android.view.View
import com.android.common.base.SupportFragmentImp
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment
import org.dormeza.wzmetro.ckfw.databinding.FragmentValidatePasswordBinding
import org.dormeza.wzmetro.ckfw.presenter.login.ValidatePasswordPresenter

class ValidatePassword : BaseRedDefaultToolbarFragment<ValidatePasswordPresenter,FragmentValidatePasswordBinding>() {


    override fun afterInitView(inflate: View?) {
        arguments?.let{
            // If arguments exist, "title" must be a String, or the cast throws.
            mTitle.text = it.get("title") as String
        }
        mTitle.setTextColor(-0x1)
        mTitle.setTextSize(18f)
        mTitle.visibility = View.VISIBLE
        mLeftImg.visibility = View.VISIBLE
        binding.submit.setOnClickListener {
            val password = binding.input.text.toString().trim()
            // Only emptiness is checked after trimming; any further rules are left to the
            // presenter.
            if(TextUtils.isEmpty(password)){
                mPresenter.showToast("密码不能为空")
                return@setOnClickListener
            }
            mPresenter.validatePassword(password)
        }
    }

    fun success(){
        arguments?.let{
            val resultPage = it.getSerializable("result_page") as Class<SupportFragmentImp>
            val fragment = resultPage.newInstance()
            // The trimmed password text is stored under the "phone" key of the shared Bundle,
            // which the next page receives.
            it.putString("phone",binding.input.text.toString().trim())
            fragment.setArguments(it)
            start(fragment)
            hideInput()

        }
    }

}
