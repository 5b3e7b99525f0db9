/*
 * Drives one liveness verification session. The constructor starts a background thread that builds
 * and initializes a LivenessDetector, then posts success or failure to the view handler through
 * the supplied Handler. Camera preview frames arrive in onPreviewFrame and go to the video muxer.
 * Once nextVerificationStep has moved step to 1 and the warm-up frames are past, each frame goes
 * to the detector along with the face box last given to SetFaceLocation. Detector callbacks come
 * back here and are relayed to the view handler. The released flag, read and written under this
 * object's monitor, lets uninit and the init thread agree on which of them releases the detector.
 */
package com.cytalin.face.livenessdetectionviewsdk.verification_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.camerasdk.mediarecord.MediaMuxerThread;
import com.cytalin.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;

import junit.framework.Assert;

public class VerificationControllerWithoutPrestart
    implements
        CameraManager.CameraPreviewDataCallback,
        VerificationControllerIf,
        IIndependentLivenessStatusListener,
        LivenessStatusListenerIf {
    private static final String TAG = "a";

    /**
     * <pre>
     * 当前处于哪个步骤?
     * 0: 打开摄像头...
     * 1: 验证流程进行中...
     * 2: 验证流程数据打包中...
     * </pre>
     */
    private int step = 0;

    private boolean prestarted = false;
    /**
     * Counts frames that got past the null-config check. It is only ever incremented, so the
     * warm-up drop happens once per controller, not once per session.
     */
    private int frameCount = 0;

    /**
     * Face box pushed to the detector before every detected frame. All four fields are -1 until
     * SetFaceLocation is first called.
     */
    private float faceX = -1;
    private float faceY = -1;
    private float faceWidth = -1;
    private float faceHeight = -1;

    /**
     * Set only by the init thread after init has completed, and cleared by uninit, both while
     * holding this object's monitor.
     */
    private LivenessDetector detector;
    /**
     * Set by uninit, guarded by this. A detector whose init finishes afterwards is released at once.
     */
    private boolean released = false;
    /**
     * <pre>
     *  摄像头方向，用于判断摄像头采集到的数据在角度上需要调整多少度, 才能符合当前手机的朝向
     * </pre>
     */
    private int cameraOrientation = -1;

    private ViewUpdateEventHandlerIf viewUpdateEventHandler;
    private Activity activity;
    private Handler handler;

    public VerificationControllerWithoutPrestart(
            ViewUpdateEventHandlerIf viewUpdateEventHandler,
            final ImageProcessParameter imageProcessParameter,
            final LivenessDetectorConfig config,
            Activity _activity,
            Handler _handler
    ) {
        Assert.assertNotNull(viewUpdateEventHandler);
        Assert.assertNotNull(_activity);
        Assert.assertNotNull(_handler);

        activity = _activity;
        handler = _handler;
        final Handler initHandler = _handler;

        this.viewUpdateEventHandler = viewUpdateEventHandler;

        // Kept from the constructor's parameters; onPreviewFrame writes it back into the shared
        // static FrameData.sImageConfigForVerify on every frame.
        cameraOrientation = imageProcessParameter.getPreRotationDegree();

        // Detector init loads a native library, unpacks the model and starts threads, so it runs
        // on its own thread. Its outcome reaches the view handler only through initHandler.post,
        // so the view callbacks run on that Handler's thread.
        Thread initThread = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        boolean initSucc = false;
                        try {
                            // enterLivenessDetection has an empty body in this class, so this call
                            // does nothing.
                            enterLivenessDetection();

                            // 直接初始化LivenessDetector, 失败时跳过后面的代码
                            LivenessDetector newDetector = new LivenessDetector();
                            LogUtil.e(TAG, "imageProcessParameter preRotation is "+ imageProcessParameter.getPreRotationDegree());
                            config.setRandomColor();
                            // init runs outside the monitor, so uninit may run meanwhile. Passing
                            // this controller as the listener routes every detector callback
                            // through the relay methods below.
                            newDetector.init(activity, initHandler, VerificationControllerWithoutPrestart.this, imageProcessParameter, config);
                            // If uninit already ran, the new detector is released here and the
                            // method returns without posting either callback.
                            synchronized (VerificationControllerWithoutPrestart.this) {
                                if (released) {
                                    try {
                                        newDetector.uninit();
                                    } catch (Exception ex) {
                                        LogUtil.e(TAG, "uninit of detector created after release failed", ex);
                                    }
                                    return;
                                }
                                detector = newDetector;
                            }
                            // Puts step back to 0 even if nextVerificationStep was called before
                            // init finished, so detection starts only after a later call moves it
                            // to 1.
                            step = 0;
                            initSucc = true;
                        } catch (final Exception e) {
                            LogUtil.e(TAG, "\u65e0\u6cd5\u521d\u59cb\u5316LivenessDetector...", e);
                            initHandler.post(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                VerificationControllerWithoutPrestart.this.viewUpdateEventHandler.onInitializeFail(e);
                                            } catch (Exception ex) {
                                                LogUtil.e(TAG, "onInitializeFail\u51fd\u6570\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u4e8b\u4ef6\u5904\u7406\u4ee3\u7801", ex);
                                            }
                                        }

                                    });
                        }

                        if (initSucc) {
                            initHandler.post(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                VerificationControllerWithoutPrestart.this.viewUpdateEventHandler.onInitializeSucc();
                                            } catch (Exception e) {
                                                LogUtil.e(TAG, "onInitializeSucc\u51fd\u6570\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u4e8b\u4ef6\u5904\u7406\u4ee3\u7801", e);
                                            }
                                        }

                                    });
                        }
                    }

                });
        initThread.setName("InitControllerThread");
        initThread.start();
    }

    @Override
    public int getCurrentStep() {
        return step;
    }

    /**
     * Advances step 0 to 1 to 2 and then leaves it at 2. Only step 1 makes onPreviewFrame run
     * detection.
     */
    @Override
    public void nextVerificationStep() {
        switch (step) {
            case 0:
                // 0: 打开摄像头
                step = 1;
                break;

            case 1:
                // 1: 验证流程进行中...
                step = 2;
                break;

            default:
                break;
        }
    }

    @Override
    public void uninit() {
        try {
            synchronized (this) {
                released = true;
                releaseDetector();
                detector = null;
            }

            activity = null;
            handler = null;
            viewUpdateEventHandler = null;
        } catch (Exception e) {
            LogUtil.e(TAG, "\u65e0\u6cd5\u9500\u6bc1VerificationManager...", e);
        }
    }

    /**
     * Called only while holding this object's monitor. A failing detector.uninit is logged, and
     * the field is cleared anyway; that includes a detector whose state is uninitialized, which
     * throws.
     */
    private void releaseDetector() {
        try {
            if (detector != null) {
                detector.uninit();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "\u65e0\u6cd5\u9500\u6bc1\u6d3b\u4f53\u68c0\u6d4b\u5bf9\u8c61...", e);
        }

        detector = null;
    }

    @Override
    public void onPreviewFrame(
            byte[] data,
            CameraManager.CameraProxy camera,
            int previewCallbackDelay) {
        // Returns before counting while the shared image config is absent; LivenessDetector.init
        // creates it, so frames that arrive before init creates it are neither recorded nor
        // counted.
        if (FrameData.sImageConfigForVerify == null) {
            LogUtil.e(TAG, "FrameData.sImageConfigForVerify == null");
            return;
        }
        LogUtil.e(TAG, "mCameraOrientation is " + cameraOrientation);
        LogUtil.e(TAG, "FrameData.sImageConfigForVerify" + FrameData.sImageConfigForVerify
                .getPreRotationDegree());
        try {
            // Overwrites the shared config's rotation with this controller's orientation each
            // frame. Every counted frame, warm-up ones included, then goes to the muxer, and muxer
            // errors are swallowed so recording cannot stop detection.
            if (FrameData.sImageConfigForVerify != null) {
                FrameData.sImageConfigForVerify.setPreRotationDegree(cameraOrientation);
            }
            MediaMuxerThread.addVideoFrameData(data);
        } catch (Exception e) {

        }

        // Because the increment comes first, frames counted 1 through 9 return here and the tenth
        // is the first that can reach detection.
        frameCount++;

        // 丢弃前10帧
        if (frameCount < 10) {
            LogUtil.i(TAG, "onPreviewFrame, drop frame id: " + frameCount);
            return;
        }

        LogUtil.i(TAG, "[BEGIN] onPreviewFrame, frame id: " + frameCount);

        // Reads the preview size from the camera every frame. LivenessDetector.doDetection rejects
        // any size other than the first one it recorded.
        Camera.Size cs = camera.getParameters().getPreviewSize();
        boolean frameDetectionRst = false;

        // 首先进行活体检测
        if (step == 1) {
            try {
                LogUtil.i(TAG, "mLivenessDetector.doDetection...");
                detector.SetFaceLocation(faceX, faceY, faceWidth, faceHeight);
                frameDetectionRst = detector.doDetection(data, cs.width, cs.height);
            } catch (Exception e) {
                LogUtil.e(TAG, "[\u6d3b\u4f53\u68c0\u6d4b] \u65e0\u6cd5\u5904\u7406\u5f53\u524d\u5e27...", e);
            }
        }

        LogUtil.i(TAG, "[END] onPreviewFrame, \u5f53\u524d\u5e27\u5904\u7406\u662f\u5426\u5904\u7406\u6210\u529f: " + frameDetectionRst);
    }

    @Override
    public void enterLivenessDetection() {

    }

    /**
     * Only stores the box; it reaches the detector with the next frame processed at step 1. Always
     * returns true.
     */
    @Override
    public boolean SetFaceLocation(float left, float top, float width, float height) {
        this.faceX = left;
        this.faceY = top;
        this.faceWidth = width;
        this.faceHeight = height;
        return true;
    }

    /**
     * Relayed to the view handler unchanged, as are the other listener callbacks below.
     */
    @Deprecated
    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionPackage,
                                  CytalinFaceInfo bestLiveness) {
        viewUpdateEventHandler.onLivenessSuccess(livenessDetectionPackage, bestLiveness);
    }

    @Override
    public void onLivenessSuccess(CytalinFaceInfo bestLiveness) {
        // Forwards only when the view handler also implements IIndependentLivenessStatusListener;
        // otherwise the callback is dropped.
        if (viewUpdateEventHandler instanceof IIndependentLivenessStatusListener) {
            ((IIndependentLivenessStatusListener) viewUpdateEventHandler).onLivenessSuccess(
                    bestLiveness);
        }
    }

    @Override
    public void onLivenessFail(int errorCode, LivenessDetectionFrames referenceFrames) {
        viewUpdateEventHandler.onLivenessFail(errorCode, referenceFrames);
    }

    @Override
    public void onActionChanged(int actionCode,
                                int actionSequenceIndex,
                                int actionSequenceNum,
                                int countDown,
                                CytalinFaceInfo faceInfo) {
        viewUpdateEventHandler.onActionChanged(actionCode,
                actionSequenceIndex,
                actionSequenceNum,
                countDown,
                faceInfo);
    }

    @Override
    public void onFrameDetected(int actionCode,
                                int actionSequenceIndex,
                                int actionSequenceNum,
                                int countDown,
                                CytalinFaceInfo faceInfo,
                                ArrayList<Integer> watermarkCoordinates) {
        viewUpdateEventHandler.onFrameDetected(actionCode,
                actionSequenceIndex,
                actionSequenceNum,
                countDown,
                faceInfo,
                watermarkCoordinates);
    }

    @Override
    public LivenessDetectionFrames getLivenessDetectionPackage() {
        // Reads the detector without the monitor, so call only between onInitializeSucc and
        // uninit, while a detector is set.
        return detector.getLivenessDetectionFrames();
    }

    @Override
    public void onChangeColor(int colorIndex) {
        viewUpdateEventHandler.onChangeColor(colorIndex);
    }

}
