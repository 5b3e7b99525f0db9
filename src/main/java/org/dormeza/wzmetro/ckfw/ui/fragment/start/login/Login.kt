/*
 * Runs one screen that switches between login and register modes (flg) and between code and
 * password login (loginModel). Submit checks the fields for the current mode, then registers, logs
 * in with a code, or, for a password login, opens ValidatePhone. In that last case ValidatePhone
 * posts UserPhoneValidate, and the bus handler then logs in with the MD5 of the password. Alipay
 * and WeChat logins need the agreement checkbox, and their results arrive as LoginResultEvent. The
 * presenter drives the code countdown through setCountDownText and resetCountDown, and
 * loginSuccess pops back to Start and broadcasts refresh events.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.login

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.common.bus.RxBus
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener

import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseImmersionFragment
import org.dormeza.wzmetro.ckfw.base.BaseUserLoginView
import org.dormeza.wzmetro.ckfw.bean.HomeEvent
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent
import org.dormeza.wzmetro.ckfw.databinding.FragmentLoginBinding
import org.dormeza.wzmetro.ckfw.presenter.login.LoginPresenter
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start
import org.dormeza.wzmetro.ckfw.utils.MD5
import org.dormeza.wzmetro.ckfw.utils.NumberUtils
import org.dormeza.wzmetro.ckfw.utils.WeChatUtils

class Login : BaseImmersionFragment<LoginPresenter, FragmentLoginBinding>(), BaseUserLoginView {
    /**
     * True means register mode and false means login mode. The tab listeners check it so that
     * tapping the current tab does nothing.
     */
    private var flg = false// 默认是登陆
    /**
     * True means password login and false means code login. It picks which field submit requires.
     */
    private var loginModel = false//默认是验证码登陆
    override fun initView(view: View?) {
        // Entering register cancels any running countdown, moves the underline drawable, and hides
        // the third-party and password views. It forces code mode, so loginModel and the
        // switchLogin label are reset together.
        binding.register.setOnClickListener {
            if (flg) return@setOnClickListener
            mPresenter.disposeCountDown()
            binding.register.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    mActivity.resources.getDrawable(R.mipmap.login_text_line))
            binding.login.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

            binding.switchLogin.visibility = View.GONE
            binding.submit.text = getString(R.string.register)
            binding.alipayLogin.visibility = View.GONE
            binding.wechatLogin.visibility = View.GONE
            binding.codeGroup.visibility = View.VISIBLE
            binding.pswInput.visibility = View.GONE
            binding.forgotPassword.visibility = View.GONE
            binding.switchLogin.text = getString(R.string.psw_login)
            flg = true
            loginModel = false
        }
        // This leaves codeGroup, pswInput and loginModel alone, so login picks up in the code mode
        // that register set.
        binding.login.setOnClickListener {
            if (!flg) return@setOnClickListener
            mPresenter.disposeCountDown()
            binding.login.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    mActivity.resources.getDrawable(R.mipmap.login_text_line))
            binding.register.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            binding.switchLogin.visibility = View.VISIBLE
            binding.submit.text = getString(R.string.login)
            binding.alipayLogin.visibility = View.VISIBLE
            binding.wechatLogin.visibility = View.VISIBLE
            flg = false
        }
        // Checks run in order: the phone must be non-empty, then only the field for the current
        // mode. For example, password mode with an empty code but a filled password passes.
        binding.submit.setOnClickListener {
            val phone = binding.phoneInput.text.toString()
            val code = binding.codeInput.text.toString()
            val psw = binding.pswInput.text.toString()
            if (TextUtils.isEmpty(phone)) {
                mPresenter.showToast(R.string.please_input_phone)
                return@setOnClickListener
            }
            if (loginModel) {
                if (TextUtils.isEmpty(psw)) {
                    mPresenter.showToast(R.string.please_input_password)
                    return@setOnClickListener
                }
            } else {
                if (TextUtils.isEmpty(code)) {
                    mPresenter.showToast(R.string.please_input_code)
                    return@setOnClickListener
                }
            }

            // Register does not check the agreement checkbox, but both login paths require it.
            if (flg) {
                mPresenter.onRegister(phone, code, "1")
            } else {
                if (binding.checkbox.isChecked) {
                    // A password login does not call onLogin here. It opens ValidatePhone with the
                    // phone and the event class to post back, and the login itself happens in the
                    // UserPhoneValidate handler.
                    if (loginModel) {
                        val bundle=Bundle()
                        bundle.putString("title","密码验证")
                        bundle.putSerializable("result_event",CommonEvent.UserPhoneValidate::class.java)
                        bundle.putBoolean("is_pop",true)
                        bundle.putString("phone",phone)
                        bundle.putBoolean("show_phone",true)
                        start(ValidatePhone().apply {
                            arguments=bundle
                        })
                    } else
                        mPresenter.onLogin(phone, if (loginModel) MD5.md5(psw) else code, if (loginModel) "4" else "1")
                } else {
                    mPresenter.showToast("您还没有同意协议")
                }
            }
        }
        // Reads the fields when the event arrives, so it uses the password still in pswInput. It
        // sends the MD5 of that password with type "4".
        mPresenter.createBusInstance(CommonEvent.UserPhoneValidate::class.java) {
            val phone = binding.phoneInput.text.toString()
            val psw = binding.pswInput.text.toString()
            mPresenter.onLogin(phone,MD5.md5(psw), "4")
        }
        // The phone must be non-empty and pass NumberUtils.validatePhone before a code is
        // requested. The keyboard is hidden first.
        binding.getCode.setOnClickListener {
            val phone = binding.phoneInput.text.toString()
            if (TextUtils.isEmpty(phone)) {
                mPresenter.showToast(R.string.please_input_phone)
                return@setOnClickListener
            }
            if (!NumberUtils.validatePhone(phone)) {
                mPresenter.showToast(R.string.please_conrrect_phone)
                return@setOnClickListener
            }
            hideInput()
            mPresenter.getCode(phone)
        }
        // Each view flips its own current visibility rather than reading loginModel. The code and
        // password views stay in step with the flag because register resets both together. The
        // label names the other mode, so in password mode it offers code login.
        binding.switchLogin.setOnClickListener {
            loginModel = !loginModel
            binding.codeGroup.visibility = if (binding.codeGroup.visibility==View.VISIBLE) View.GONE else View.VISIBLE
            binding.pswInput.visibility = if (binding.pswInput.visibility==View.VISIBLE) View.GONE else View.VISIBLE
            binding.forgotPassword.visibility = if (binding.forgotPassword.visibility!=View.VISIBLE) View.VISIBLE else View.GONE
            binding.switchLogin.text = getString(if (loginModel) R.string.code_login else R.string.psw_login)
        }
        // Forgotten password opens ValidatePhone with ResetPassword as the page to show after
        // validation.
        binding.forgotPassword.setOnClickListener {
            val bundle=Bundle()
            bundle.putSerializable("result_page",ResetPassword::class.java)
            bundle.putString("title","找回密码")
            start(ValidatePhone().apply {
                arguments=bundle
            })
        }
        binding.alipayLogin.setOnClickListener {
            if (binding.checkbox.isChecked) {
                mPresenter.getAliPayAuth()
            } else {
                mPresenter.showToast("您还没有同意协议")
            }

        }
        binding.wechatLogin.setOnClickListener {
            if (binding.checkbox.isChecked) {
                WeChatUtils.getInstance().goWxLogin()
            } else {
                mPresenter.showToast("您还没有同意协议")
            }

        }
        // A third-party login result from the bus is passed to the presenter to check whether the
        // user exists.
        mPresenter.createBusInstance(CommonEvent.LoginResultEvent::class.java) { login ->
            mPresenter.checkUserExistFormThird(login)
        }
        // Assigning flags replaces all other paint flags with underline only.
        binding.agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.agreement.setOnClickListener {
            RxBus.get().post(CommonEvent.GoNewWebPageEvent("/privacyAgreement", "星河交通隐私协议"))
        }
        binding.terms.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.terms.setOnClickListener {
            RxBus.get().post(CommonEvent.GoNewWebPageEvent("/termsOfService", "星河交通服务条款"))
        }
    }

    /**
     * Called with the remaining seconds, so 45 shows "45s重新获取", and the button is disabled so no
     * new code can be requested during the countdown.
     */
    fun setCountDownText(sec: Long){
        if(binding!=null){
            binding.getCode.text=sec.toString()+"s重新获取"
            binding.getCode.isEnabled=false
        }
    }
    /**
     * Puts back the original label and enables the button again.
     */
    fun resetCountDown(){
        if(binding!=null){
            binding.getCode.text=getString(R.string.get_validate_code)
            binding.getCode.isEnabled=true
        }
    }

    /**
     * Hides the agreement group while the keyboard is open so it does not sit above the keyboard,
     * and shows it again when the keyboard closes.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).keyboardEnable(true)
            .setOnKeyboardListener(OnKeyboardListener { isOpen: Boolean, keyboardHeight: Int ->
                if (binding.agreementGroup == null) return@OnKeyboardListener
                if (isOpen) {
                    binding.agreementGroup.visibility = View.GONE
                } else {
                    binding.agreementGroup.visibility = View.VISIBLE
                }
            }).fullScreen(false)
            .navigationBarColor(R.color.white).navigationBarDarkIcon(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Closes the keyboard, returns to Start, and posts events so the person centre and home
     * refresh their login and app data.
     */
    override fun loginSuccess() {
        hideInput()
        popTo(Start::class.java)
        RxBus.get().post(PersonCenterEvent.UpdateLoginInformationEvent())
        RxBus.get().post(PersonCenterEvent.LoginSuccessEvent())
        RxBus.get().post(HomeEvent.UpdateAppInfoEvent())
    }

    override fun loginError() {

    }

    override fun contentLayout(): View? = null
}
