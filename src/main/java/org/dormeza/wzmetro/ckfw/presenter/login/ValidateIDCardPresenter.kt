/*
 * Sends the entered ID card text to the server and reports to the ValidateIDCard view. It calls
 * success when the server returns code 200 with true, and otherwise shows the server's message.
 */
package org.dormeza.wzmetro.ckfw.presenter.login

import com.android.http.callback.ResponseCallback
import com.android.http.model.ResultModel
import com.android.mvp.presenter.BasePresenterImp
import org.dormeza.wzmetro.ckfw.network.Net
import org.dormeza.wzmetro.ckfw.ui.fragment.start.login.ValidateIDCard

class ValidateIDCardPresenter : BasePresenterImp<ValidateIDCard>() {
    override fun initPresenterData() {

    }

    fun validate(text: String) {
        Net.getInstance()
                .userHttpHelper
                .validateIdCard(text, object : ResponseCallback<ResultModel<Boolean>> {
                    override fun onResponse(response: ResultModel<Boolean>) {
                        response.run {
                            // run is inline, so the bare return leaves onResponse and skips the
                            // toast. Code 200 with false, or any other code, falls through to
                            // showToast(response.msg).
                            if (response.code == 200) {
                                if (response.data) {
                                    mView.success()
                                    return
                                }
                            }
                            showToast(response.msg)
                        }
                    }

                    // Transport failures are ignored, so the view gets no message in that case.
                    override fun onFailure(msg: String?) {
                    }
                })
    }
}
