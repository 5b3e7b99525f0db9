/*
 * Collects an ID number, checks it locally, and hands it to the presenter's validate call.
 * afterInitView sets up the toolbar from the "title" argument and wires the submit button.
 * success() is the follow-up step. It builds the fragment class stored under "result_page" and
 * starts it with the same arguments Bundle, adding the typed number under "phone".
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login

import android.text.TextUtils
import android.view.View
import com.android.common.base.SupportFragmentImp
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment
import org.dormeza.wzmetro.ckfw.databinding.FragmentValidateIdCardBinding
import org.dormeza.wzmetro.ckfw.presenter.login.ValidateIDCardPresenter
import org.dormeza.wzmetro.ckfw.utils.NumberUtils

class ValidateIDCard : BaseRedDefaultToolbarFragment<ValidateIDCardPresenter,FragmentValidateIdCardBinding>() {


    override fun afterInitView(inflate: View?) {
        arguments?.let{
            // If arguments exist, "title" must hold a String, or this cast throws.
            mTitle.text = it.get("title") as String
        }
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        mTitle.setTextColor(-0x1)
        mTitle.setTextSize(18f)
        mTitle.visibility = View.VISIBLE
        mLeftImg.visibility = View.VISIBLE
        binding.submit.setOnClickListener {
            val idNumber = binding.input.text.toString().trim()
            // The input is trimmed first, so whitespace-only input counts as empty and gets its
            // own toast before the format check runs.
            if(TextUtils.isEmpty(idNumber)){
                mPresenter.showToast("身份号码不能为空")
                return@setOnClickListener
            }
            if(!NumberUtils.isIDNumber(idNumber)){
                mPresenter.showToast("身份号码验证失败")
                return@setOnClickListener
            }
            mPresenter.validate(idNumber)
        }
    }

    fun success(){
        arguments?.let{
            // "result_page" must hold a fragment Class with a no-argument constructor, because
            // newInstance creates it by reflection.
            val resultPage = it.getSerializable("result_page") as Class<SupportFragmentImp>
            val fragment = resultPage.newInstance()
            // This writes into the incoming Bundle itself, so the next page gets every original
            // argument plus this value.
            it.putString("phone",binding.input.text.toString().trim())
            fragment.setArguments(it)
            start(fragment)
            hideInput()

        }
    }

}
