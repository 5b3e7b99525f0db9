/*
 * Drives the face liveness check shown by the MatchPhoto view, acting as the SDK's status
 * listener, media callback and view-update handler. initPresenterData creates the audio module and
 * a Handler, and init must follow it to build the animation helper and start a repeating pre-check
 * hint. Pre-check success stops that loop and starts liveness detection, and each action change
 * then runs a repeating action hint aimed at the latest face points. Per-frame error codes drive a
 * face-size hint. On success the verification data is Base64-encoded, posted on RxBus and reported
 * to the view.
 */
package org.dormeza.wzmetro.ckfw.presenter.matchPhoto;

import android.os.Handler;
import android.util.Pair;

import com.android.common.bus.RxBus;
import com.android.common.common.Logger;
import com.android.mvp.presenter.BasePresenterImp;
import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.cytalin.face.livenessdetectionviewsdk.verification_controller.VerificationControllerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;

import java.util.ArrayList;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.databinding.FragmentMatchPhotoBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.MatchPhoto;
import org.dormeza.wzmetro.ckfw.utils.AudioModule;
import org.dormeza.wzmetro.ckfw.utils.Base64;

public class MatchPhotoPresenter extends BasePresenterImp<MatchPhoto> implements IIndependentLivenessStatusListener, CameraManager.MediaRecordCallback, ViewUpdateEventHandlerIf {
    private static final int faceSmall = 11;
    private static final int faceBig = 12;
    private AudioModule mAudioModule;
    private CytalinAnimationHelper mAnimController;
    /**
     * Shared with mActionAnimationTask as the action the loop keeps hinting; it is set on each
     * action change.
     */
    private int mCurrentActionType;
    /**
     * Target points for the action animation, rebuilt on every action change and every detected
     * frame so the repeating animation follows the face.
     */
    private ArrayList<Pair<Double, Double>> mLocationArray;
    private double imageRatio = 0.5625;
    private Handler mAnimationHandler;
    /**
     * Frame-count threshold for showing a face-size hint; setFaceHint also caps both counters at
     * this value.
     */
    private final Integer checkFaceTime = 10;
    /**
     * Raised by frames that carry a size error code and lowered by clean frames, clamped so it
     * never drops below zero.
     */
    private Integer faceTooSmallTimes = 0;
    private Integer faceTooBigTimes = 0;



    @Override
    public void initPresenterData() {
        // Both must exist before init posts to the handler and before any hint loop plays audio.
        mAudioModule = new AudioModule();
        mAnimationHandler = new Handler();
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames, CytalinFaceInfo cytalinFaceInfo) {
    }

    @Override
    public void onMediaSaveSuccess(String s) {
        Logger.i("onMediaSaveSuccess" + s);
    }

    @Override
    public void onInitializeSucc() {
        Logger.i("算法加载成功");
        // The step advances only from step 0, so a repeated initialisation callback does not skip
        // a step; any error here is only logged.
        try {
            VerificationControllerIf vci = this.mView.getmVerificationController();
            if (vci.getCurrentStep() == 0) {
                vci.nextVerificationStep();
            }
        } catch (Exception e) {
            Logger.i("无法开始活体检测");
        }

    }

    @Override
    public void onInitializeFail(Throwable throwable) {
        Logger.e(throwable);
        // Shows the throwable's message to the user; no retry is started here.
        showToast("人脸识别出现错误：" + throwable.getMessage());
    }

    @Override
    public void onLivenessSuccess(CytalinFaceInfo cytalinFaceInfo) {
        Logger.i("onLivenessSuccess");
        // Releasing audio and clearing the handler first ends both hint loops before the result is
        // handled.
        releaseAudioAnimination();
        checkImagePackage(this.getLivenessDetectionPackage().verificationData);
    }

    private void checkImagePackage(byte[] verificationData) {
        try {
            // Encoding or posting failures are swallowed, and the view is told of success either
            // way.
            String imageFile = Base64.encodeToString(verificationData);
            RxBus.get().post(new PersonCenterEvent.UserFaceSuccessEvent(imageFile));
        } catch (Exception e) {

        }
        mView.success();
    }

    @Override
    public void onLivenessFail(int i, LivenessDetectionFrames livenessDetectionFrames) {
        Logger.i("onLivenessFail" + i);
        showToast("活体检测出现错误");
        // The SDK's failure code is passed to the view unchanged.
        mView.fail(i);
    }

    @Override
    public void onActionChanged(int lastActionType, int lastActionResult, int newActionType, int currentActionIndex, CytalinFaceInfo faceInfo) {
        try {
            String text;
            // Action types without a case fall back to the generic focus hint, and 70 has its own
            // colourful-focus hint.
            switch (newActionType) {
                case 1:
                    text = getString(R.string.cytalin_step_hint_mouthopen);
                    break;
                case 3:
                    text = getString(R.string.cytalin_step_hint_eyeclose);
                    break;
                case 53:
                    text = getString(R.string.cytalin_step_hint_headup);
                    break;
                case 60:
                    text = getString(R.string.cytalin_step_hint_headshake);
                    break;
                case 70:
                    text = getString(R.string.cytalin_step_hint_focus_colorful);
                    break;
                default:
                    text = getString(R.string.cytalin_step_hint_focus);
            }

            mAnimController.playHintTextAnimation(text, newActionType);
            mCurrentActionType = newActionType;
            // Shared state is set before posting so the task reads the new action and points on
            // its first run.
            mLocationArray = getFaceInfoLocation(newActionType, faceInfo);
            // Clearing every callback drops the pre-check loop and any earlier action loop, so
            // only one hint loop repeats at a time.
            mAnimationHandler.removeCallbacksAndMessages(null);
            mAnimationHandler.post(mActionAnimationTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Runnable mActionAnimationTask = new Runnable() {
        @Override
        public void run() {
            // After release has nulled the audio module, the task returns without reposting, which
            // ends the loop.
            if (mAudioModule == null || mAnimController == null) {
                return;
            }
            mAudioModule.playAudio(mContext, FacialActionType.getStringResourceName(mCurrentActionType));
            mAnimController.playActionAnimation(mCurrentActionType, mLocationArray);
            // Reposting itself makes the hint repeat every 2.5 seconds until the handler is
            // cleared.
            mAnimationHandler.postDelayed(this, 2500);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Stops the loops and frees audio; the fields are nulled, so a second call, or a call after
     * releaseAudioAnimination, does nothing.
     */
    public void release() {
        releaseAudioAnimination();
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
            mAnimationHandler = null;
        }
        if (mAudioModule != null) {
            mAudioModule.release();
            mAudioModule = null;
        }
    }


    @Override
    public void onFrameDetected(int currentActionType, int actionState, int sessionState, int remainingTimeoutMilliSecond, CytalinFaceInfo faceInfo, ArrayList<Integer> errorCodeOfInAction) {



        // Action 70 sets the three overlay texts to white and every other action sets them to
        // black; this runs on every frame.
        if (currentActionType == 70) {
            ((FragmentMatchPhotoBinding) mView.binding).cytalinCountTimeTextview.setTextColor(0xFFFFFFFF);
            ((FragmentMatchPhotoBinding) mView.binding).cytalinDetectedHintFaceSizeText.setTextColor(0xFFFFFFFF);
            ((FragmentMatchPhotoBinding) mView.binding).cytalinFrameRateText.setTextColor(0xFFFFFFFF);
        } else {
            ((FragmentMatchPhotoBinding) mView.binding).cytalinCountTimeTextview.setTextColor(0xFF000000);
            ((FragmentMatchPhotoBinding) mView.binding).cytalinFrameRateText.setTextColor(0xFF000000);
            ((FragmentMatchPhotoBinding) mView.binding).cytalinDetectedHintFaceSizeText.setTextColor(0xFF000000);
        }
        this.setFaceHint(errorCodeOfInAction);
        // Points are rebuilt for the stored action rather than the frame's action, so they match
        // what the running animation shows.
        this.mLocationArray = this.getFaceInfoLocation(this.mCurrentActionType, faceInfo);
    }

    @Override
        public void onChangeColor(int color) {
            // Background colour changes requested by the SDK are forwarded to the view.
            mView.changeBackgroudColor(color);
        }

    @Override
    public void onPrestartFrameDetected(PrestartDetectionFrame prestartDetectionFrame, int i, CytalinFaceInfo cytalinFaceInfo, ArrayList<Integer> errorCodeOfInAction){
        // During the pre-check, only the face-size hint is updated.
        this.setFaceHint(errorCodeOfInAction);


    }
    public void setFaceHint(ArrayList<Integer> errorCodeOfInAction) {
        Logger.i("errorCodeOfInaction " + errorCodeOfInAction);
        // Because of the else-if, code 11 wins when a frame reports both 11 and 12; a frame with
        // neither lowers both counters.
        if (errorCodeOfInAction.contains(11)) {
            this.faceTooSmallTimes = this.faceTooSmallTimes + 1;
        } else if (errorCodeOfInAction.contains(12)) {
            this.faceTooBigTimes = this.faceTooBigTimes + 1;
        } else {
            this.faceTooBigTimes = this.faceTooBigTimes - 1;
            this.faceTooSmallTimes = this.faceTooSmallTimes - 1;
        }

        if (this.faceTooSmallTimes < 0) {
            this.faceTooSmallTimes = 0;
        }

        if (this.faceTooBigTimes < 0) {
            this.faceTooBigTimes = 0;
        }

        // Example: ten frames in a row with code 11 raise faceTooSmallTimes to 10, which caps it,
        // resets the other counter and shows the move-closer text.
        if (this.faceTooBigTimes >= this.checkFaceTime) {
            this.faceTooBigTimes = this.checkFaceTime;
            this.faceTooSmallTimes = 0;
            ((FragmentMatchPhotoBinding) this.mView.binding).cytalinDetectedHintFaceSizeText.setText("请远离屏幕");
        } else if (this.faceTooSmallTimes >= this.checkFaceTime) {
            this.faceTooSmallTimes = this.checkFaceTime;
            this.faceTooBigTimes = 0;
            ((FragmentMatchPhotoBinding) this.mView.binding).cytalinDetectedHintFaceSizeText.setText("请靠近屏幕");
        }

        // Continuing the example, eight clean frames bring the counter from 10 to 2 and clear the
        // text; at values from 3 to 9 the last text stays.
        if (this.faceTooBigTimes <= 2 && this.faceTooSmallTimes <= 2) {
            ((FragmentMatchPhotoBinding) this.mView.binding).cytalinDetectedHintFaceSizeText.setText("");
        }

    }

    @Override
    public void onPrestartSuccess(LivenessDetectionFrames livenessDetectionFrames, CytalinFaceInfo cytalinFaceInfo) {
        //这个是活体检测的预检测
        Logger.i("onPrestartSuccess");
        // Only the pre-check runnable is removed, leaving the handler for the action loop that
        // onActionChanged starts.
        mAnimationHandler.removeCallbacks(mPreHintAnimation);
        this.mView.getmVerificationController().enterLivenessDetection();
    }


    @Override
    public void onPrestartFail(int i) {

    }

    protected LivenessDetectionFrames getLivenessDetectionPackage() {
        // Reads the package from the controller at call time, so from onLivenessSuccess it holds
        // the finished detection.
        return this.mView.getmVerificationController().getLivenessDetectionPackage();
    }


    private void releaseAudioAnimination() {
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
            mAnimationHandler = null;
        }
        if (mAudioModule != null) {
            mAudioModule.release();
            mAudioModule = null;
        }
    }

    private ArrayList<Pair<Double, Double>> getFaceInfoLocation(int actionType, CytalinFaceInfo faceInfo) {
        ArrayList<Pair<Double, Double>> location = new ArrayList<>();
        // Action 53 targets the chin, 3 both eyes and 1 the mouth centre, and any other action
        // gets an empty list; only y values are remapped, x values pass through.
        switch (actionType) {
            case 53:
                Double y3 = getRealPercent(faceInfo.chin.second);
                location.add(new Pair<>(faceInfo.chin.first, y3));
                break;
            case 3:
                Double y1 = getRealPercent(faceInfo.leftEye.second);
                Double y2 = getRealPercent(faceInfo.rightEye.second);
                location.add(new Pair<>(faceInfo.leftEye.first, y1));
                location.add(new Pair<>(faceInfo.rightEye.first, y2));
                break;
            case 1:
                Double y = getRealPercent(faceInfo.mouthCenter.second);
                location.add(new Pair<>(faceInfo.mouthCenter.first, y));
                break;
            default:
                break;
        }
        return location;
    }

    private Double getRealPercent(Double origin) {
        // With imageRatio 0.5625 this subtracts (1-0.5625)/2 = 0.21875 and divides by 0.5625. So
        // 0.5 stays 0.5, 0.8 gives about 1.03 and is clamped to 1.0, and 0.1 goes negative and
        // returns 0.0.
        Double res = (origin - (1 - imageRatio) / 2) / imageRatio;
        if (res >= 1) {
            return 1.0;
        } else if (res < 0) {
            return 0.0;
        }
        return res;
    }


    private final Runnable mPreHintAnimation = new Runnable() {
        @Override
        public void run() {
            if (mAudioModule == null || mAnimController == null) {
                return;
            }
            // Plays the audio for type 50 and the aperture animation, reposting every 2.5 seconds
            // until onPrestartSuccess or onActionChanged removes it.
            mAudioModule.playAudio(mContext, FacialActionType.getStringResourceName(50));
            mAnimController.playAperture();
            mAnimationHandler.postDelayed(this, 2500);
        }
    };

    public void init() {
        // Needs the handler from initPresenterData; the helper is built from the view with true as
        // its second argument.
        mAnimController = new CytalinAnimationHelper(mView, true);
        mAnimationHandler.post(mPreHintAnimation);
    }
}
