/*
 * Checks the user's password with the server by sending its MD5 hash, then calls success on the
 * ValidatePassword view or shows the server's message.
 */
package org.dormeza.wzmetro.ckfw.presenter.login

import com.android.http.callback.ResponseCallback
import com.android.http.model.ResultModel
import com.android.mvp.presenter.BasePresenterImp
import org.dormeza.wzmetro.ckfw.network.Net
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidatePassword
import org.dormeza.wzmetro.ckfw.utils.MD5

class ValidatePasswordPresenter : BasePresenterImp<ValidatePassword>() {

    override fun initPresenterData() {

    }

    fun validatePassword(password: String) {
        // Only the value returned by MD5.md5 is passed to validatePassword. The plain password
        // goes no further in this method.
        val encryPassword = MD5.md5(password)
        Net.getInstance()
                .userHttpHelper
                .validatePassword(encryPassword, object : ResponseCallback<ResultModel<Boolean>> {
                    override fun onResponse(response: ResultModel<Boolean>) {
                        response.run {
                            // The bare return leaves onResponse because run is inline. The view
                            // gets success only for code 200 with true, and every other case shows
                            // response.msg.
                            if (response.code == 200) {
                                if (response.data) {
                                    mView.success()
                                    return
                                }
                            }
                            showToast(response.msg)
                        }
                    }

                    // Failures show nothing, and this override takes a non-null message.
                    override fun onFailure(msg: String) {
                    }
                })
    }

}
