/*
 * Runs a phone-verification step. It checks the phone format, requests an SMS code, starts a
 * 60-second resend countdown, and then asks the server to confirm the code the user typed. The
 * countdown subscription lives in mSubscribe, is replaced on each getCode and is disposed in
 * onDestroy. validateCode reports success to the ValidatePhone view only when the server confirms
 * the code.
 */
package org.dormeza.wzmetro.ckfw.presenter.login

import com.android.http.callback.ResponseCallback
import com.android.http.model.ResultModel
import com.android.mvp.presenter.BasePresenterImp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.network.Net
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidatePhone
import org.dormeza.wzmetro.ckfw.utils.NumberUtils

class ValidatePhonePresenter : BasePresenterImp<ValidatePhone>() {
    /**
     * The current countdown subscription, or null before the first getCode.
     */
    private var mSubscribe: Disposable? = null

    /**
     * A second call disposes the earlier subscription before replacing it; onDestroy disposes it
     * too.
     */
    private fun startSMSCountDown() {
        mSubscribe?.dispose()
        // The interval ticks on the main-thread scheduler, so view updates need no observeOn. The
        // ticks are 0, 1, 2…, so the view shows 60 down to 1 and is reset at it=60.
        mSubscribe = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    val count = 60 - it
                    if (count <= 0) {
                        // This stops the interval from inside its own subscriber, because
                        // mSubscribe already holds this subscription when the tick arrives.
                        mSubscribe?.dispose()
                        mView.resetCountDown()
                    } else {
                        mView.setCountDownText(count)
                    }
                }

    }

    override fun onDestroy() {
        // Disposing here stops ticks after destruction without calling resetCountDown on the view.
        mSubscribe?.dispose()
        super.onDestroy()
    }

    override fun initPresenterData() {

    }

    fun getCode(phone: String) {
        if (!NumberUtils.validatePhone(phone)) {
            showToast(R.string.please_conrrect_phone)
            return
        }
        // The countdown starts only after the phone passes the format check, and before the send
        // request returns.
        startSMSCountDown()
        Net.getInstance()
                .userHttpHelper
                .sendCode(phone, object : ResponseCallback<ResultModel<String>> {
                    override fun onResponse(response: ResultModel<String>?) {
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

    fun validateCode(phone: String, code: String) {
        if (!NumberUtils.validatePhone(phone)) {
            showToast(R.string.please_conrrect_phone)
            return
        }
        Net.getInstance()
                .userHttpHelper
                .validateCode(phone, code, object : ResponseCallback<ResultModel<Boolean>> {
                    override fun onResponse(response: ResultModel<Boolean>?) {
                        // Success needs a non-null response with code 200 and data true, and the
                        // return skips the toast. Any other response shows its msg, or null when
                        // the response is missing.
                        if (response != null && response.code == 200) {
                            if (response.data) {
                                mView.success()
                                return
                            }
                        }
                        showToast(response?.msg)

                    }

                    // Transport failures leave the view without a message.
                    override fun onFailure(msg: String?) {
                    }

                })
    }

}
