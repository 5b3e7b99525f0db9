/*
 * Sends a forgot-password request with a phone number and new password, and calls the
 * ResetPassword view's success once the server accepts it.
 */
package org.dormeza.wzmetro.ckfw.presenter.login

import com.android.http.callback.ResponseCallback
import com.android.http.model.ResultModel
import com.android.mvp.presenter.BasePresenterImp
import org.dormeza.wzmetro.ckfw.R
import org.dormeza.wzmetro.ckfw.network.Net
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ResetPassword
import org.dormeza.wzmetro.ckfw.utils.NumberUtils

class ResetPasswordPresenter : BasePresenterImp<ResetPassword>() {
    override fun initPresenterData() {

    }

    fun resetPassword(phone: String, psw: String) {
        // An invalid phone stops here with a toast. Only a non-null response with code 200 reaches
        // mView.success(). Other codes and failures leave the view unchanged.
        if (!NumberUtils.validatePhone(phone)) {
            showToast(R.string.please_conrrect_phone)
            return
        }
        Net.getInstance().userHttpHelper.forgotPassword(phone, psw, object : ResponseCallback<ResultModel<String>> {
            override fun onResponse(response: ResultModel<String>?) {
                if (response != null && response.code == 200) {
                    mView.success()
                }

            }

            override fun onFailure(msg: String?) {
            }
        })
    }
}
