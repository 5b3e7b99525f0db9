/*
 * Runs the agreement step for enabling face entry at the gates: a consent text with a tappable
 * link to the full agreement, a checkbox and a next button. The button needs the box ticked and
 * the camera permission, then opens MatchPhoto. When the arguments hold Base64-encoded JSON for a
 * UserCertifyInfoModel, three bus listeners drive the rest. A captured face is submitted with the
 * stored real name and card number, the submit result goes to handlerFace, and a capture error
 * opens a CommonResult page. faceFinishHandler returns the back stack to UserInformation.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.common.bus.RxBus;
import com.google.gson.Gson;

import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.UserCertifyInfoModel;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentFaceForceAgreementBinding;
import org.dormeza.wzmetro.ckfw.presenter.faceForceAgreement.FaceForceAgreementPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.result.CommonResult;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.personCenter.userInfomation.UserInformation;
import org.dormeza.wzmetro.ckfw.utils.Base64;

/**
 * 人脸过闸协议
 */
public class FaceForceAgreement extends BaseRedDefaultToolbarFragment<FaceForceAgreementPresenter, FragmentFaceForceAgreementBinding> {

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("开通人脸过闸");
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);

        String string = "您的人像数据将被用于人脸过闸，勾选即表示您同意此项操作。您可以阅读完整版《示例地铁人脸过闸用户协议》";
        SpannableString spannableString=new SpannableString(string);
        //设置前景色为红色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
        // The color, underline and click spans all use the same range, so the styled characters
        // are exactly the ones that respond to taps; the exclusive flags keep text added at either
        // edge out of the span.
        spannableString.setSpan(colorSpan, 36,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        //设置下划线
        UnderlineSpan underlineSpan=new UnderlineSpan();
        spannableString.setSpan( underlineSpan,36,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/faceAgreement", "示例地铁人脸过闸用户协议"));
            }
        };
        spannableString.setSpan( clickableSpan,36,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击此处要设置否则点击事件无效
        binding.text2.setHighlightColor(Color.TRANSPARENT);
        binding.text2.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text2.setText(spannableString);
        binding.nextBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBindFaceClick();
            }
        });

        Bundle bundles = getArguments();
        if (bundles != null) {
            String base64str = bundles.getString("result_detail", "");
            // Without certification data no listeners are registered, though the next button still
            // leads to MatchPhoto.
            if (TextUtils.isEmpty(base64str)) {
                return;
            }
            // Any exception from decoding, parsing or registering is dropped, so listeners after
            // the point of failure are not set up.
            try {
                String data = Base64.decode(base64str, "utf-8");
                UserCertifyInfoModel model = new Gson().fromJson(data, UserCertifyInfoModel.class);
                mPresenter.createBusInstance(PersonCenterEvent.UserFaceSuccessEvent.class, e -> {
                    // Name and card number come from the model captured when the screen was built,
                    // not from the event.
                    String name = model.getRealName();
                    String idNo = model.getCardNo();
                    mPresenter.submitCertifyIdentify(name, idNo, e.getImageEncode());
                });
                mPresenter.createBusInstance(PersonCenterEvent.UserFaceSubmitEvent.class, e -> {
                    mPresenter.handlerFace(e.getCode(), e.getMessage());
                });
                mPresenter.createBusInstance(PersonCenterEvent.UserFaceErrorEvent.class, e -> {
                    String code = e.getErrorText();
                    CommonResult result = new CommonResult();
                    Bundle b = new Bundle();
                    b.putString("title", "扫脸失败");
                    b.putSerializable("result_detail", FaceForceAgreement.class);
                    // An empty error text falls back to a generic message asking the user to
                    // capture the face again.
                    b.putString("result_content", TextUtils.isEmpty(code) ? "人脸活体检测失败，请重新采集" : code);
                    b.putString("bottom_msg", "重新扫脸");
                    result.setArguments(b);
                    start(result);
                });
            } catch (Exception ignored) {

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onBindFaceClick() {
        // Without consent only a toast is shown, and no permission is requested.
        if (!binding.checkbox2.isChecked()) {
            mPresenter.showToast("请先同意人脸协议");
            return;
        }
        requestPermission(new String[]{Manifest.permission.CAMERA}, new APermissionAction<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // A denied permission does nothing here, and onError is empty as well.
                if (aBoolean) {
                    hideInput();
                    start(new MatchPhoto());
                }
            }

            @Override
            protected String getPermissionMessage() {
                return "相机权限使用说明：用于提供您可能感兴趣的功能，包括实名认证、活体检测、上传头像、共享充电宝等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void faceFinishHandler() {
        popTo(UserInformation.class);
    }
}
