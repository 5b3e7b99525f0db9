/*
 * Collects a name and ID number for real-name verification, then sends the user on to face
 * capture. afterInitView reads the launch arguments, builds the consent text with two clickable
 * links, and subscribes to face success and failure events through the presenter. Both buttons run
 * the same checks in doFaceOpen and differ only in faceForce. One opens MatchPhoto once camera
 * permission is granted, and the other opens FaceForceAgreement. A later UserFaceSuccessEvent
 * submits the current name, number, encoded image and faceForce, and certifySuccess records the
 * result and broadcasts refresh events.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.data.helper.CameraHelper;

import java.io.File;

import org.dormeza.wzmetro.ckfw.action.APermissionAction;
import org.dormeza.wzmetro.ckfw.base.BaseRedDefaultToolbarFragment;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentIdentifyBinding;
import org.dormeza.wzmetro.ckfw.presenter.identify.IdentifyPresenter;
import org.dormeza.wzmetro.ckfw.ui.fragment.result.CommonResult;
import org.dormeza.wzmetro.ckfw.utils.Device;
import org.dormeza.wzmetro.ckfw.utils.NumberUtils;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class Identify extends BaseRedDefaultToolbarFragment<IdentifyPresenter,FragmentIdentifyBinding>
        implements CameraHelper.OnResultCallback {

    /**
     * Cache-directory file name that onActivityResult passes to CameraHelper, joined with
     * getCacheFilePath().
     */
    private String mTempFileName;

    private File mFile;
    private boolean imageShow;
    /**
     * Starts true but is always overwritten from the "info" argument in afterInitView, and decides
     * whether the combined face button is shown.
     */
    private boolean mShwoCerAndFaceBtn = true;
    /**
     * Read from the "flag" argument: when true the left toolbar image stays hidden and
     * onSupportBackPressed returns true.
     */
    private boolean mIsForce;
    /**
     * Set by whichever button was clicked last; doFaceOpen reads it to pick the next screen, and
     * the success-event handler reads it again when submitting.
     */
    private boolean faceForce;
    private boolean authJtb;

    @Override
    protected void afterInitView(View view) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("实名认证");
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        Bundle bundle = getArguments();
        // getArguments() is dereferenced without a check, so this fragment must be started with an
        // arguments Bundle or it throws NullPointerException here.
        mIsForce = bundle.getBoolean("flag", false);
        mShwoCerAndFaceBtn = bundle.getBoolean("info", true);
        authJtb = bundle.getBoolean("WZJTJ_QR_AUTH", false);
        if (!mIsForce) {
            mLeftImg.setVisibility(View.VISIBLE);
        }
        CameraHelper.getInstance().setOnResultCallback(this);

        // The span ranges below (40–50 and 51–61) are fixed character indices into this literal,
        // so any change to the text must move them too or the links will cover the wrong
        // characters.
        SpannableString sp = new SpannableString("您的实名信息将被用于示例地铁实名认证，勾选即表示您同意此项操作。您可以阅读完整版《示例地铁隐私协议》和《示例地铁服务条款》");
        sp.setSpan(new ForegroundColorSpan(Color.RED),40,50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(),40,50,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The click only posts an event carrying a web path and page title; whoever
                // subscribes to GoNewWebPageEvent does the navigation.
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/privacyAgreement","示例地铁隐私协议"));
            }
        };
        sp.setSpan(clickableSpan1,40,50,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(Color.RED),51,61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(),51,61,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RxBus.get().post(new CommonEvent.GoNewWebPageEvent("/termsOfService","示例地铁服务条款"));
            }
        };
        sp.setSpan(clickableSpan2,51,61,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight stops the tapped link from being shaded.
        binding.text.setHighlightColor(Color.TRANSPARENT);
        binding.text.setMovementMethod(LinkMovementMethod.getInstance());
        binding.text.setText(sp);

        // Name and number are read from the fields when the event arrives, not when the button was
        // pressed, so edits made in between are what gets submitted.
        mPresenter.createBusInstance(PersonCenterEvent.UserFaceSuccessEvent.class, userFaceSuccessEvent -> {
            String name = binding.name.getText().toString();
            String certifyNumber = binding.certifyNumber.getText().toString();
            mPresenter.submitCertifyIdentify(name, certifyNumber, userFaceSuccessEvent.getImageEncode(), faceForce);
        });

        mPresenter.createBusInstance(PersonCenterEvent.UserFaceErrorEvent.class, userFaceErrorEvent -> {
            String errorText = userFaceErrorEvent.getErrorText();
            CommonResult result = new CommonResult();
            Bundle arguments = new Bundle();
            arguments.putString("title", "扫脸失败");
            arguments.putSerializable("result_detail", Identify.class);
            // An empty or null error text falls back to the generic "扫脸失败" message.
            arguments.putString("result_content", TextUtils.isEmpty(errorText) ? "扫脸失败" : errorText);
            arguments.putString("bottom_msg", "重新扫脸");
            result.setArguments(arguments);
            start(result);
        });

        binding.cerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCerClick();
            }
        });
        // authJtb only relabels the button; the click still runs onCerClick with faceForce false.
        if (authJtb) {
            binding.cerBtn.setText("实名认证");
        }
        binding.cerAndFaceBtn.setVisibility(mShwoCerAndFaceBtn ? View.VISIBLE : View.GONE);
        binding.cerAndFaceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBindFaceClick();
            }
        });
    }

    @Override
    public boolean onSupportBackPressed() {
        // The result depends only on the forced flag from the arguments, so a forced launch
        // handles back press here instead of leaving by it.
        return mIsForce;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result 10101: on HarmonyOS or API 29 and above, the temp file goes straight to
        // CameraHelper; on older versions it is first sent to the system crop.
        if (requestCode == 10101 && resultCode == Activity.RESULT_OK) {
            if (Device.isHarmonyOs()) {
                CameraHelper.getInstance().onActivityResult(mActivity, new File(getCacheFilePath(), mTempFileName), 10101, data);
            } else if (Build.VERSION.SDK_INT >= 29) {//android 10
                CameraHelper.getInstance().onActivityResult(mActivity, new File(getCacheFilePath(), mTempFileName), 10101, data);
            } else {
                CameraHelper.getInstance().startSystemCrop(this, new File(getCacheFilePath(), mTempFileName));
            }
        } else if (requestCode == 10105 && resultCode == Activity.RESULT_OK) {
            // The crop result (10105) is forwarded with request code 10101, so CameraHelper
            // handles it the same way as a direct camera result.
            CameraHelper.getInstance().onActivityResult(mActivity, new File(getCacheFilePath(), mTempFileName), 10101, data);
        }
    }
    public void onCerClick() {
        faceForce = false;
        doFaceOpen();
    }

    private void doFaceOpen() {
        // Checks run in order (consent checkbox, non-empty name, valid ID number), and the first
        // failure shows a toast and stops.
        if (!binding.checkbox.isChecked()) {
            mPresenter.showToast("请阅读并勾选隐私协议和服务条款, 以授权示例地铁使用您的个人信息");
            return;
        }
        String name = binding.name.getText().toString();
        String certifyNumber = binding.certifyNumber.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mPresenter.showToast("请输入姓名");
            return;
        }
        if (!NumberUtils.isIDNumber(certifyNumber)) {
            mPresenter.showToast("请输入正确的身份证");
            return;
        }
        // faceForce true skips the permission request and opens the agreement screen; false needs
        // CAMERA before MatchPhoto is started.
        if (faceForce) {
            hideInput();
            start(new FaceForceAgreement());
        } else {
            requestPermission(new String[]{
                    "android.permission.CAMERA"
            }, new APermissionAction<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    // Only a granted permission moves on; a denial or an error leaves the user on
                    // this screen with the fields as typed.
                    if (aBoolean) {
                        hideInput();
                        start(new MatchPhoto());
                    }
                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                protected String getPermissionMessage() {
                    return "相机权限使用说明：用于提供您可能感兴趣的功能，包括实名认证、活体检测、上传头像、共享充电宝等，以提升您的使用体验，不授权该权限不影响APP正常使用。";
                }
            });

        }
    }

    public void onBindFaceClick() {
        faceForce = true;
        doFaceOpen();
    }

    /**
     * Base directory for mTempFileName in onActivityResult.
     */
    protected File getCacheFilePath() {
        return mActivity.getCacheDir();
    }

    @Override
    public void onCameraResult(File file) {
        // Keeps the returned file and marks that an image is available.
        imageShow = true;
        mFile = file;
    }

    @Override
    public void onPhotoResult(File file) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Closes this screen, stores is_certify as 1, then posts four events so the personal-center,
     * login, user-info and OJF views reload their data.
     */
    public void certifySuccess() {
        leftClick();
        SharedPreferencesUtils.put(0, "is_certify", 1);
        RxBus.get().post(new PersonCenterEvent.UpdateUserCertifyInformationEvent());
        RxBus.get().post(new PersonCenterEvent.UpdateLoginInformationEvent());
        RxBus.get().post(new PersonCenterEvent.ItpsGetUserInfoEvent());
        RxBus.get().post(new PersonCenterEvent.UpdateUserOJFInformationEvent());
    }
}
