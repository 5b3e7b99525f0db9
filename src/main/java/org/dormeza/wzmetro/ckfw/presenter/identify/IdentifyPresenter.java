/*
 * Runs real-name verification for the Identify view and reports the outcome in dialogs.
 * initPresenterData must build the progress and message dialogs before submitCertifyIdentify uses
 * them. A submit turns the name, card number and stored user id into JSON and encrypts it with an
 * RSA public key. It then sends the result with the face image on an RxJava io thread and handles
 * the reply on the main thread. A certified result also posts an event on RxBus, and onDestroy
 * disposes the pending request.
 */
package org.dormeza.wzmetro.ckfw.presenter.identify;

import android.app.ProgressDialog;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.mvp.presenter.BasePresenterImp;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.dormeza.wzmetro.ckfw.bean.CertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.Identify;
import org.dormeza.wzmetro.ckfw.utils.RSA2Utils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class IdentifyPresenter extends BasePresenterImp<Identify> {
    private ProgressDialog mProgressDialog;
    private MessageDialog<Object> mMessageDialog;
    /**
     * Holds the latest request so onDestroy can dispose it; each submit overwrites it.
     */
    private Disposable mSubscribe;

    @Override
    public void initPresenterData() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(null);
        mProgressDialog.setMessage("正在验证");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(null);

        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setConfirmText("好的");
        mMessageDialog.setCancelText("我知道了");
        // The confirm button is made visible only for a certified result, so this listener is what
        // tells the view that verification succeeded.
        mMessageDialog.setOnConfirmClickListener(ignored -> {
            mView.certifySuccess();
            mMessageDialog.dismiss();
        });
    }

    /**
     * 实名认证接口
     *
     * @param nameText
     * @param certifyNumberText
     * @param imageEncode
     * @param checked
     */
    public void submitCertifyIdentify(String nameText, String certifyNumberText, String imageEncode, boolean checked) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("realName", nameText);
        map.put("cardNo", certifyNumberText);
        // Read from preferences with an empty-string default, so a missing id is still put into
        // the map rather than left out.
        Object userid = SharedPreferencesUtils.get(0, "userid", "");
        map.put("userId", userid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The dialog is shown before encryption, so every exit below must dismiss it, including
        // the catch and onDestroy, which drops the request.
        mProgressDialog.show();
        try {

            //对json字符串进行公钥加密
            String jsonEntry = RSA2Utils.encodeByPublicKey(json,
                "MIIBIjANBgkqhkiG9w0B AQEFAAOCAQ8AMIIBCgKCAQEAlBWpXeteta/JOAxsNuEICiLbJH989UjL00nFN1VtOZwKQwFmQbMunW3pwKyF3tCp2oOQtDG9+PwpWyIBvJfPSnOhugX9d211dzQcGJLLiJ8j9A7BUTu9wO39NpPyp1r3P0izhi8ZYeKR2wUiwq0Nrb3HsEQMEuV/HDpOHlLBrHP9F3ldhO73+JIifTN4ucdhZUMbRI3Rp5wWr54YcQ03ttazGEHbl6OGv5w2F66uZFD/iTJ3kdc0N1XbUP0nIU8nr3Rhbbx9jIql/KsdNZdsGooXm75HbAmDAfBC0dWWmSV8kNsay5QsmE7Ns6NL6FhQD++DW5LtPkGEjrbE0mEoLQIDAQAB");
            mSubscribe = Net.getInstance().getUserHttpHelper().submitCertifyInfo(jsonEntry, imageEncode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    mProgressDialog.dismiss();
                    // Only code 200 reads the data; any other code shows the server's message with
                    // just the cancel button.
                    if(model.getCode()==200){
                        CertifyInfoModel data = model.getData();
                        // When the result is not certified, the message carries the score returned
                        // by the server after the failure text.
                        mMessageDialog.setMessage(data.isCertified()?"实名认证成功":"实名认证失败\r\n 成功率为:"+data.getScore());
                        if (data.isCertified()) {
                            mMessageDialog.setConfirmVisibility(View.VISIBLE);
                            mMessageDialog.setBtnLineVisibility(View.GONE);
                            mMessageDialog.setCancelVisibility(View.GONE);
                            // The image goes into the event only when checked is true; otherwise
                            // an empty string is sent in its place.
                            RxBus.get().post(new ItpsEvent.StartAuthenticateEvent(nameText,certifyNumberText, checked?imageEncode:""));
                        } else {
                            mMessageDialog.setConfirmVisibility(View.GONE);
                            mMessageDialog.setBtnLineVisibility(View.GONE);
                            mMessageDialog.setCancelVisibility(View.VISIBLE);
                        }
                    }else{
                        mMessageDialog.setMessage(model.getMsg());
                        mMessageDialog.setConfirmVisibility(View.GONE);
                        mMessageDialog.setBtnLineVisibility(View.GONE);
                        mMessageDialog.setCancelVisibility(View.VISIBLE);
                    }


                    mMessageDialog.show();


                }, throwable -> {
                    // Request or parsing errors from the stream end here and show the same generic
                    // failure text as the catch block below.
                    mProgressDialog.dismiss();
                    mMessageDialog.setConfirmVisibility(View.GONE);
                    mMessageDialog.setBtnLineVisibility(View.GONE);
                    mMessageDialog.setCancelVisibility(View.VISIBLE);
                    mMessageDialog.setMessage("实名认证失败");
                    mMessageDialog.show();
                });

        } catch (Exception e) {
            // Failures while encrypting or building the request land here before anything is sent,
            // so mSubscribe keeps its previous value.
            e.printStackTrace();
            mProgressDialog.dismiss();
            mMessageDialog.setConfirmVisibility(View.GONE);
            mMessageDialog.setBtnLineVisibility(View.GONE);
            mMessageDialog.setCancelVisibility(View.VISIBLE);
            mMessageDialog.setMessage("实名认证失败");
            mMessageDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        // Disposing first stops the callbacks from touching the dialogs or the view after
        // destruction.
        if (mSubscribe != null) mSubscribe.dispose();
        mProgressDialog.dismiss();
        super.onDestroy();
    }
}
