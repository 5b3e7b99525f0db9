/*
 * Runs the camera-based liveness check that Identify opens after camera permission is granted.
 * initView starts a front camera preview, a background thread for preview frames, and a
 * verification controller built from the parameters in setDetectionParameter. onResume connects
 * preview frames to the controller on that thread, and onDestroyView stops the camera, ends the
 * thread, then uninitializes the controller. Outcomes arrive through success, which only closes
 * the screen, or fail, which maps the code to a message and posts UserFaceErrorEvent for Identify
 * to show as a result page.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.cytalin.camerasdk.MediaRecordConfig;
import com.cytalin.camerasdk.PhotoModule;
import com.cytalin.camerasdk.utils.CameraUtil;
import com.cytalin.face.livenessdetectionviewsdk.verification_controller.VerificationControllerFactory;
import com.cytalin.face.livenessdetectionviewsdk.verification_controller.VerificationControllerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;

import java.util.HashMap;
import java.util.Map;

import org.dormeza.wzmetro.ckfw.base.BaseImmersionFragment;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentMatchPhotoBinding;
import org.dormeza.wzmetro.ckfw.presenter.matchPhoto.MatchPhotoPresenter;

public class MatchPhoto extends BaseImmersionFragment<MatchPhotoPresenter, FragmentMatchPhotoBinding> {

    /**
     * Face-region fractions passed to SetFaceLocation in the order x, y, width, height.
     */
    private static float mWidthPercent = 0.666f;
    private static float mHeightPercent = 0.666f;
    private static float mXPercent = 0.333f;
    private static float mYPercent = 0.333f;

    /**
     * To Control preview, photo capture, etc.
     */
    private PhotoModule mPhotoModule;

    /**
     * Liveness verification controller, fed with camera preview frames
     */
    private VerificationControllerIf mVerificationController;

    /**
     * Used to store static parameter to be used in liveness detectiion
     */
    private ImageProcessParameter mImageProcessParameter;

    /**
     * Used to store liveness detection configuration
     */
    private LivenessDetectorConfig mLivenessDetectorConfig;

    /**
     * A set of callback functions when media recorded.
     */
    private MediaRecordConfig mMediaRecordConfig;

    /**
     * Thread to handle camera preview callbacks
     */
    private HandlerThread mCameraHandlerThread;
    /**
     * Handler on mCameraHandlerThread; preview frames are delivered to the controller through it
     * rather than on the main thread.
     */
    private Handler mCameraHandler;

    /**
     * Error code to user message, filled in initView for codes -1 through 7 and read by fail().
     */
    private Map<Integer, String> mExceptionData;

    /**
     * Null before initView runs and again after onDestroyView.
     */
    public VerificationControllerIf getmVerificationController() {
        return mVerificationController;
    }

    @Override
    protected void initView(View view) {
        // Order matters: the camera and its handler thread must exist before the controllers, and
        // onResume later needs both.
        mPresenter.init();

        initCamera();

        initControllers();

        mExceptionData = new HashMap<>();
        // Any code outside -1..7 has no entry, and fail() then posts an empty message.
        mExceptionData.put(-1, "解析失败， 请重新尝试");
        mExceptionData.put(0, "操作异常");
        mExceptionData.put(1, "网络异常，请返回重试");
        mExceptionData.put(2, "超时，请返回重试");
        mExceptionData.put(3, "初始化失败，请检查权限设置和摄像头");
        mExceptionData.put(4, "预检失败， 请检查设置或重试");
        mExceptionData.put(5, "活检失败，请重试");
        mExceptionData.put(6, "当前光照过强,请到稍微暗一点的地方重试");
        mExceptionData.put(7, "当前光照过强,请到稍微暗一点的地方重试,网络异常,数据上传失败");
    }

    @Override
    protected View contentLayout() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPhotoModule != null) {
            mPhotoModule.onStop();
        }
        // Clears the SDK's static context so it no longer points at this activity after the view
        // is gone.
        CameraUtil.sContext = null;
        mPhotoModule = null;
        if (mCameraHandlerThread != null) {
            try {
                // quit() then join() waits for the preview thread to finish before the controller
                // is uninitialized below, so no frame reaches an uninitialized controller.
                mCameraHandlerThread.quit();
                mCameraHandlerThread.join();
            } catch (InterruptedException e) {
            }
        }
        mCameraHandlerThread = null;
        if (mVerificationController != null) {
            mVerificationController.uninit();
            mVerificationController = null;
        }
    }

    private void initCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int id = 0; id < numberOfCameras; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            // Writes the camera id into the activity intent for PhotoModule to read; with several
            // front cameras the last one found wins, and a single camera is used whatever way it
            // faces.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || numberOfCameras == 1) {
                mActivity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", id);
                mActivity.getIntent().putExtra("target-preview-ratio", 1.77f);
            }
        }
        mPhotoModule = new PhotoModule();
        mPhotoModule.init(mActivity, binding.cytalinCameraPreviewView);
        mPhotoModule.setPlaneMode(false, false);
        mPhotoModule.onStart();

        mCameraHandlerThread = new HandlerThread("CameraHandlerThread");
        mCameraHandlerThread.start();
        mCameraHandler = new Handler(mCameraHandlerThread.getLooper());
    }

    /**
     * 初始化检测参数以及检测控制器
     */
    private void initControllers() {
        try {
            setDetectionParameter();
        } catch (Exception e) {
            Logger.e("初始化失败", e);
        }
        /* 设置用户定义内容 */
        mLivenessDetectorConfig.setUserDefinedContent("user_defined_content");

        // The controller's callbacks are posted through a main-looper Handler, so they run on the
        // UI thread, unlike the preview frames.
        mVerificationController = VerificationControllerFactory.createVerificationController(
                VerificationControllerFactory.VCType.WITHOUT_PRESTART,
                mPresenter,
                mImageProcessParameter,
                mLivenessDetectorConfig,
                mActivity,
                new Handler(Looper.getMainLooper()));

        mVerificationController.SetFaceLocation(mXPercent, mYPercent, mWidthPercent, mHeightPercent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPhotoModule != null) {
            mPhotoModule.onResume();
        }
        try {
            // The preview wiring is redone on every resume, after PhotoModule.onResume; a
            // NullPointerException from missing pieces is swallowed, leaving the preview without a
            // detector.
            mPhotoModule.setPreviewDataCallback(mVerificationController, mCameraHandler);
            mPhotoModule.setMediaRecordCallback(mPresenter, mMediaRecordConfig);
        }catch (NullPointerException e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPhotoModule != null) {
            mPhotoModule.onPause();
        }
    }

    /**
     * 活体检测参数设定
     */
    private void setDetectionParameter() throws Exception {
        mImageProcessParameter = new ImageProcessParameter(false,
                1.0f,
                0.0f,
                90
        );

        mLivenessDetectorConfig = new LivenessDetectorConfig();
        // Individual settings are applied first, then usePredefinedConfig(0) and validate() run on
        // the same object.
        mLivenessDetectorConfig.minPass = 2;

        /* 为false时随机，为true时按照STEPS中定义的动作顺序检测 */
        mLivenessDetectorConfig.fixedActions = false;

        /* 彩光部分 */
        mLivenessDetectorConfig.colorOpen = true;
        mLivenessDetectorConfig.colorTimes = 9;
        mLivenessDetectorConfig.colorInterval_ms = 400;

        /* 彩光校验以及上传彩色图片数量 */
        mLivenessDetectorConfig.colorfulStrictCheck = true;
        mLivenessDetectorConfig.colorfulMaxFail = 5;
        mLivenessDetectorConfig.colorPicUplodNum = 2;

        mLivenessDetectorConfig.usePredefinedConfig(0);

        mMediaRecordConfig = new MediaRecordConfig();

        // 校验配置
        if (mLivenessDetectorConfig != null) {
            mLivenessDetectorConfig.validate();
        }

        // With a timeout of 1,000,000 ms or more, the countdown text is hidden rather than shown.
        if (mLivenessDetectorConfig.timeoutMs >= 1000000) {
            binding.cytalinCountTimeTextview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps "高", "中" and "低" to 3, 2 and 1, and any other text to 0; a null item throws
     * NullPointerException, as a String switch does.
     */
    public int getDarkLevelFromDesc(String item) {
        switch (item) {
            case "高":
                return 3;
            case "中":
                return 2;
            case "低":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * 修改背景颜色
     */
    public void changeBackgroudColor(final int color) {
        binding.cytalinBackgroundImageView.setBackgroundColor(color);
    }


    public void success() {
        pop();
    }

    public void fail(int code) {
        // For example, code 2 yields the timeout message, while code 9 finds no entry and becomes
        // "", which Identify then replaces with its default text.
        String s = mExceptionData.get(code);
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        // The screen is popped before the event is posted, so Identify's handler starts the result
        // page from the identify screen.
        pop();
        RxBus.get().post(new PersonCenterEvent.UserFaceErrorEvent(s));
    }


}
