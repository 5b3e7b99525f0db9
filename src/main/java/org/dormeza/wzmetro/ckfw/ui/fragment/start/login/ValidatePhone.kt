/*
 * Verifies a phone number by SMS code. The get-code button sends the number to the presenter's
 * getCode, and submit sends the number and code to validateCode. setCountDownText and
 * resetCountDown switch that button between a disabled countdown label and its enabled default.
 * Leaving by back posts an optional "error_event". success() either starts the "result_page"
 * fragment or posts "result_event" and may pop this page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login

import android.view.View
import com.android.common.base.SupportFragmentImp
import com.android.common.bus.RxBus
import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment
import org.dormeza.wzmetro.ckfw.databinding.FragmentValidatePhoneBinding
import org.dormeza.wzmetro.ckfw.presenter.login.ValidatePhonePresenter

class ValidatePhone : BaseRedDefaultToolbarFragment<ValidatePhonePresenter,FragmentValidatePhoneBinding>(){

    /**
     * Disables the button and shows the remaining seconds; it stays disabled until resetCountDown
     * runs.
     */
    fun setCountDownText(second:Long){
        binding?.let{
            if(it is FragmentValidatePhoneBinding){
                it.getCode.text = "${second}s重新获取"
                it.getCode.isEnabled = false
            }

        }
    }

    /**
     * Restores the default label from resources and re-enables the button.
     */
    fun resetCountDown(){
        binding?.let{
            if(it is FragmentValidatePhoneBinding){
                it.getCode.text = getString(R.string.get_validate_code)
                it.getCode.isEnabled =true
            }
        }
    }

    override fun afterInitView(inflate: View?) {
        arguments?.let{
            mTitle.text = it.get("title") as String

            val phone = it.get("phone")
            phone?.let{
                val phoneStr = phone as String
                binding.phoneInput.setText(phoneStr)
                // Show only the last four digits of the bound phone in the prompt
                val promptStr = binding.prompt.text.toString()
                // The phone must have at least four characters, or substring throws; for example,
                // "12345678" gives tail "5678".
                val tail = phoneStr.substring(phoneStr.length-4)
                // The prompt changes only if it contains the exact phrase; otherwise it stays as
                // it is.
                val finalStr = promptStr.replace("绑定的手机","绑定的尾号为${tail}的手机",false)
                binding.prompt.text = finalStr
            }
            val showPhone = it.getBoolean("show_phone", false)
            // The input is hidden only when "show_phone" is true and a phone was passed; in every
            // other case it stays visible.
            binding.phoneInput.visibility = if(showPhone&&phone!=null) View.GONE else View.VISIBLE

        }
        mTitle.setTextColor(-0x1)
        mTitle.setTextSize(18f)
        mTitle.visibility = View.VISIBLE
        mLeftImg.visibility = View.VISIBLE
        binding.getCode.setOnClickListener {
            // The number is read from the input even when it is hidden, so a prefilled value is
            // the one sent.
            val phone = binding.phoneInput.text.toString()
            mPresenter.getCode(phone)
        }
        binding.submit.setOnClickListener {
            val phone = binding.phoneInput.text.toString()
            val code = binding.codeInput.text.toString()
            mPresenter.validateCode(phone,code)
        }


    }

    override fun onSupportBackPressed(): Boolean {
        arguments?.let{
            // On each back press, any Class under "error_event" is created by reflection and
            // posted on RxBus before the default back handling.
            val errorEvent = it.getSerializable("error_event")
            if(errorEvent!=null){
                val clz = errorEvent as Class<*>
                val event = clz.newInstance()
                RxBus.get().post(event)
            }
        }
        return super.onSupportBackPressed()
    }

    fun success(){
        arguments?.let{ args ->
            val resultPage = args.getSerializable("result_page") as Class<SupportFragmentImp>?
            resultPage?.let{
                val fragment = resultPage.newInstance()
                args.putString("phone",binding.phoneInput.text.toString())
                fragment.setArguments(args)
                start(fragment)
                hideInput()
            }?: run{
                val event = args.getSerializable("result_event") as Class<*>?
                event?.let{
                    val e = it.newInstance()
                    RxBus.get().post(e)
                }
                // "is_pop" defaults to false, which leaves this page on screen after posting the
                // event.
                val isPop = args.getBoolean("is_pop", false)
                if(isPop){
                    hideInput()
                    pop()
                }

            }

        }
    }

}
