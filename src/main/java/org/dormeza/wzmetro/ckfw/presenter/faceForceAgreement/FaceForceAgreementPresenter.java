/*
 * Drives the face-verification step with two dialogs. `initPresenterData` must run first, because
 * the other two methods use both dialogs without null checks. `submitCertifyIdentify` shows a
 * blocking progress dialog and posts a start-authentication event on RxBus. The result comes back
 * through `handlerFace`, which swaps the progress dialog for a message dialog. Confirming that
 * dialog after success hands control to the view's finish handler.
 */
package org.dormeza.wzmetro.ckfw.presenter.faceForceAgreement;

import android.app.ProgressDialog;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.mvp.presenter.BasePresenterImp;

import org.dormeza.wzmetro.ckfw.bean.itps.ItpsEvent;
import org.dormeza.wzmetro.ckfw.ui.component.dialog.MessageDialog;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.FaceForceAgreement;

public class FaceForceAgreementPresenter extends BasePresenterImp<FaceForceAgreement> {
    private MessageDialog<Object> mMessageDialog;
    private ProgressDialog mProgressDialog;

    @Override
    public void initPresenterData() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(null);
        mProgressDialog.setMessage("正在验证");
        mProgressDialog.setIndeterminate(false);
        // No cancel and no cancel listener: the dialog stays up until `handlerFace` dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(null);

        mMessageDialog = new MessageDialog<>(mContext);
        mMessageDialog.setCancelable(false);
        mMessageDialog.setConfirmText("好的");
        mMessageDialog.setCancelText("我知道了");
        // `handlerFace` makes the confirm button visible only for code 200, so this listener is
        // the path onward after a successful verification.
        mMessageDialog.setOnConfirmClickListener(data -> {
            this.mView.faceFinishHandler();
            mMessageDialog.dismiss();
        });
    }

    /**
     * 人脸验证
     *
     * @param name  用户姓名
     * @param certNo 用户身份证号码
     * @param frontValue 人脸照片base64编码
     */
    public void submitCertifyIdentify(String name, String certNo, String frontValue) {
        //认证开始
        mProgressDialog.show();
        // Nothing is returned here; the outcome must arrive later through `handlerFace`.
        RxBus.get().post(new ItpsEvent.StartAuthenticateEvent(name, certNo, frontValue));
    }

    public void handlerFace(int resultCode,String msg){
        mProgressDialog.dismiss();
        // A code other than 200 shows the caller's `msg` as given; 200 replaces it with a fixed
        // success text.
        mMessageDialog.setMessage(resultCode == 200 ? "人脸过闸开通成功": msg);
        if (resultCode == 200) {
            mMessageDialog.setConfirmVisibility(View.VISIBLE);
            mMessageDialog.setBtnLineVisibility(View.GONE);
            mMessageDialog.setCancelVisibility(View.GONE);
        } else {
            mMessageDialog.setConfirmVisibility(View.GONE);
            mMessageDialog.setBtnLineVisibility(View.GONE);
            mMessageDialog.setCancelVisibility(View.VISIBLE);
        }
        mMessageDialog.show();
    }
}
