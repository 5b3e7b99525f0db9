/*
 * Drives the phone-and-code login screen by validating the phone number, running a 60-second
 * resend countdown, and sending register, login and third-party account requests through Net's
 * user and third-party helpers. Register and login responses go to handlerToken from the base
 * class. The countdown is one Rx interval kept in mSubscribe and shared by startSMSCountDown,
 * disposeCountDown and onDestroy. Third-party login takes two steps: getAliPayAuth fetches auth
 * info and opens the Alipay scheme, then checkUserExistFormThird takes the resulting login event
 * and either logs in or opens a phone-binding page.
 */
package org.dormeza.wzmetro.ckfw.presenter.login

import android.os.Bundle
import com.android.common.base.SupportFragmentImp
import com.android.http.callback.ResponseCallback
import com.android.http.model.ResultModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.base.BaseUserLoginPresenter
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent
import org.dormeza.wzmetro.ckfw.network.Net
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Login
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.Result
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidatePhone
import org.dormeza.wzmetro.ckfw.utils.AlipayUtils
import org.dormeza.wzmetro.ckfw.utils.NumberUtils

class LoginPresenter : BaseUserLoginPresenter<Login>() {
    /**
     * The running countdown subscription; it stays null until getCode first starts one.
     */
    private var mSubscribe: Disposable? = null

    /**
     * Each call disposes the earlier subscription before replacing it.
     */
    private fun startSMSCountDown() {
        mSubscribe?.dispose()
        // interval emits 0, 1, 2… one per second and the first tick comes after one second. So
        // it=0 shows 60, it=59 shows 1, and it=60 gives count 0, which ends the countdown about 61
        // seconds after the start.
        mSubscribe = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val count = 60 - it
                    if (count <= 0) {
                        // Disposing from inside the subscriber stops further ticks, because
                        // mSubscribe holds this same subscription by the time a tick arrives.
                        mSubscribe?.dispose()
                        mView.resetCountDown()
                    } else {
                        mView.setCountDownText(count)
                    }
                }

    }

    override fun initPresenterData() {

    }

    override fun onDestroy() {
        disposeCountDown()
        super.onDestroy()
    }

    fun disposeCountDown() {
        // The isDisposed check limits resetCountDown to a countdown that is still running. After a
        // countdown has ended by itself, it is already disposed, so the view is not reset a second
        // time.
        if (mSubscribe != null && !mSubscribe!!.isDisposed) {
            mSubscribe?.dispose()
            mView.resetCountDown()
        }
    }


    fun onRegister(phone: String, code: String, type: String) {
        // An invalid phone only shows a toast and sends no request. The code and type are passed
        // on unchecked.
        if (!NumberUtils.validatePhone(phone)) {
            showToast(R.string.please_conrrect_phone)
            return
        }
        handlerToken(Net.getInstance().userHttpHelper.register(phone, code, type))
    }

    fun onLogin(phone: String, code: String, type: String) {
        if (!NumberUtils.validatePhone(phone)) {
            showToast(R.string.please_conrrect_phone)
            return
        }
        handlerToken(Net.getInstance().userHttpHelper.login(phone, code, type))
    }

    fun getCode(phone: String) {
        // The countdown starts before the request is sent and runs whatever the request's outcome
        // is.
        startSMSCountDown()
        Net.getInstance().userHttpHelper.sendCode(phone, object : ResponseCallback<ResultModel<String>> {
            override fun onResponse(response: ResultModel<String>?) {
                // A null response or any code other than 200 shows the server's msg, or null when
                // there is no response.
                if (response != null && response.code == 200) {
                    showToast(R.string.send_success)
                } else {
                    showToast(response?.msg)
                }
            }

            override fun onFailure(msg: String?) {
                showToast(msg)
            }
        })
    }

    fun getAliPayAuth() {
        Net.getInstance()
                .thirdHttpHelper
                .getAlipayAuthInfo(object : ResponseCallback<ResultModel<String>> {
                    // Only code 200 opens the auth scheme, using response.data. Other codes and
                    // failures produce no visible result.
                    override fun onResponse(response: ResultModel<String>) {
                        response.run {
                            if (response.code == 200) {
                                AlipayUtils.getInstance().openAuthScheme(response.data)
                            }
                        }
                    }

                    override fun onFailure(msg: String?) {
                    }
                })
    }

    /**
     * Inside response.run, `it` still refers to this event parameter, because run binds the
     * response as `this` rather than `it`.
     */
    fun checkUserExistFormThird(it: CommonEvent.LoginResultEvent) {
        Net.getInstance()
                .userHttpHelper
                .checkUserExist(it.type, it.id, object : ResponseCallback<ResultModel<Boolean>> {
                    override fun onResponse(response: ResultModel<Boolean>) {
                        response.run {
                            if (response.code == 200) {
                                // A data value of false means no account exists for this
                                // third-party type and id. ValidatePhone is then opened with the
                                // Result page class, a fixed title, and the event's type and
                                // content as arguments.
                                if (!response.data) {
                                    val bundle = Bundle()
                                    bundle.putSerializable("result_page", Result::class.java)
                                    bundle.putString("title", "绑定手机号")
                                    bundle.putString("result_detail", it.type)
                                    bundle.putString("result_content", it.content)
                                    val phone = ValidatePhone()
                                    phone.arguments = bundle
                                    mView.start(phone as SupportFragmentImp)
                                } else {
                                    // An existing account is logged in with the event's type and
                                    // id, and the response goes through the same handlerToken path
                                    // as a phone login.
                                    handlerToken(Net.getInstance()
                                            .userHttpHelper
                                            .login(it.type, it.id))
                                }
                            }
                        }
                    }

                    override fun onFailure(msg: String?) {
                    }
                })
    }

}
