/*
 * Wraps a native liveness session. init checks the device and loads the native library. It then
 * sets up the shared crop config, unpacks the model for the session manager and deletes it again,
 * and starts a worker thread and a frame-saving thread pool. doDetection records the first frame
 * size, derives the target crop size from it, stamps each frame with an id and time, and puts it
 * in the frame buffer; it submits a save task when saving is configured and the buffer reports
 * ready. uninit tears these down and restartSession resets session, worker and frame ids, all
 * serialized with init, doDetection and SetFaceLocation by one lock.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.R;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameBuffer;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.worker.FrameSaveWorker;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.worker.WorkerThread;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.ImageForVerifyConf;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.LivenessSessionManagerAndroidWrapper;
import com.cytalin.libcommon.exception.CytalinException;
import com.cytalin.libcommon.security.SecurityCheckUtil;
import com.cytalin.libcommon.utility.FileUtil;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.libcommon.utility.ZipUtil;
import com.cytalin.liblivenesscommon.utility.ApplicationParameters;
import com.cytalin.liblivenesscommon.utility.MathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LivenessDetector {

    public static final String TAG = "LivenessDetector";

    /**
     * <pre>
     *   主Activity
     * </pre>
     */
    private Activity activity;

    /**
     * <pre>
     * 主页面的Handler
     * </pre>
     */
    private Handler handler;

    /**
     * <pre>
     * 活体检测的回调函数。
     * </pre>
     */
    private LivenessStatusListenerIf listener;

    /**
     * <pre>
     * 图像缓存区
     * </pre>
     */
    private FrameBuffer frameBuffer;

    /**
     * <pre>
     *  用户自定义内容, 传给工作线程
     * </pre>
     */
    private String userDefinedContent = "";

    /**
     * <pre>
     *  工作线程
     * </pre>
     */
    private WorkerThread worker;

    /**
     * <pre>
     *  session管理类
     * </pre>
     */
    private LivenessSessionManagerAndroidWrapper sessionManager;

    /**
     * The config in use: the one passed to init, or a fresh default when null. prepareModel writes
     * modelPath into it before the session manager is initialized from its toString.
     */
    private LivenessDetectorConfig config;

    /**
     * Runs FrameSaveWorker tasks. Its size is ApplicationParameters.SAVE_IMAGE_THREADS; it is
     * created in init and shut down first in uninit.
     */
    private ExecutorService executor;

    /**
     * Changes process-wide static flags, so it affects every detector and every LogUtil caller.
     * Debug turns image saving on and sets the minimum log level to 1; otherwise saving is off and
     * the level is 3.
     */
    public void setDebugMode(boolean isDebug) {
        if (isDebug) {
            ApplicationParameters.SAVE_IMAGE = true;
            LogUtil.MIN_LOG_LEVEL = 1;
        } else {
            ApplicationParameters.SAVE_IMAGE = false;
            LogUtil.MIN_LOG_LEVEL = 3;
        }
    }

    /**
     * <pre>
     *  摄像头上一帧图像的宽度 和高度
     * </pre>
     */
    private int frameWidth = 0;
    /**
     * 0 by 0 means no frame has been seen. The first doDetection call fixes both values, and
     * neither uninit nor restartSession resets them.
     */
    private int frameHeight = 0;

    /**
     * Guards state, buffer, worker and session manager. The getters do not take it.
     */
    private final Object lock = new Object();

    /**
     * init throws when the detector is already initialized; uninit, restartSession and doDetection
     * throw when it is not.
     */
    private static final int STATE_UNINITIALIZED = 1000;
    private static final int STATE_INITIALIZED = 1001;
    private int state = STATE_UNINITIALIZED;
    /**
     * Source of frame ids in doDetection; restartSession sets it back to 0 so ids start over for
     * each session.
     */
    private int frameCounter = 0;

    /**
     * <pre>
     *  初始化活体检测器
     * </pre>
     *
     * @param activity 主Activity,用于获取资源
     * @param handler  主页面的Handler
     * @param listener 回调函数
     * @param config   用于配置活体检测器的信息；请直接 new LivenessDetectorConfig()
     */
    public void init(final Activity activity,
                     final Handler handler,
                     final LivenessStatusListenerIf listener,
                     ImageProcessParameter imageProcessParameter,
                     final LivenessDetectorConfig config) throws Exception {
        // The checks run in this order: root, emulator, already-initialized, then null arguments.
        // So a rooted device fails with -101 before any argument is examined.
        synchronized (lock) {
            LogUtil.i(TAG, "[BEGIN] LivenessDetector::init");
            // check root
            LogUtil.d(TAG, "check root mark:" + config.checkRoot);
            if (config.checkRoot && SecurityCheckUtil.isSystemRoot()) {
                throw new CytalinException(-101, "Find su file,the device is rooted");
            }

            // check emulator
            LogUtil.d(TAG, "check Emulator mark:" + config.checkEmulator + " Threshold: " + config.suspectedThreshold);
            if (config.checkEmulator && SecurityCheckUtil.isSystemEmulator(activity, config.suspectedThreshold)) {
                throw new CytalinException(-102, "The device is running on Emulator");
            }

            if (state == STATE_INITIALIZED) {
                throw new Exception("LivenessDetector \u5df2\u521d\u59cb\u5316, \u4e0d\u518d\u8fdb\u884c\u521d\u59cb\u5316\u64cd\u4f5c");
            }

            if (activity == null) {
                throw new IllegalArgumentException("Activity\u4e0d\u80fd\u4e3a\u7a7a");
            }
            if (handler == null) {
                throw new IllegalArgumentException("Handler\u4e0d\u80fd\u4e3a\u7a7a");
            }
            if (listener == null) {
                throw new IllegalArgumentException("LivenessResultListenerIf\u4e0d\u80fd\u4e3a\u7a7a");
            }

            // 加载so库
            System.loadLibrary("facial_action");

            // 主Activity
            this.activity = activity;
            this.handler = handler;

            // Callback
            this.listener = listener;

            // Frame buffer
            this.frameBuffer = new FrameBuffer(1);

            // 未指定图像处理参数时使用默认值
            if (imageProcessParameter == null) {
                imageProcessParameter = new ImageProcessParameter(false, 1.0f, (float) 0.0, 90);
            }

            // The crop config is a static shared with the controller and every detector, and is
            // built only when absent, so a later init keeps the first image parameters. Width and
            // height are 0 here on a fresh instance; doDetection fills them in on the first frame.
            if (FrameData.sImageConfigForVerify == null) {
                FrameData.sImageConfigForVerify = new ImageForVerifyConf(
                        this.frameWidth,
                        this.frameHeight,
                        ApplicationParameters.FACE_IMAGE_CROP_16_9_WIDTH,
                        ApplicationParameters.FACE_IMAGE_CROP_16_9_HEIGHT,
                        imageProcessParameter.getCropWidthPercent(),
                        imageProcessParameter.getVerticalOffsetPercent(),
                        imageProcessParameter.getPreRotationDegree(),
                        ApplicationParameters.HORIZONTAL_WHITE_MARGIN,
                        imageProcessParameter.isShouldFlip());
            }

            // 配置信息
            if (config != null) {
                this.config = config;
            } else {
                this.config = new LivenessDetectorConfig();
            }

            // 验证配置信息是否符合要求。
            config.validate();

            // 从raw资源中复制模型压缩包并解压到应用存储
            prepareModel();

            sessionManager = new LivenessSessionManagerAndroidWrapper();
            LogUtil.i(TAG, "CheckInitConfig: " + this.config.toString());
            // The session manager is initialized from the config's string form. A non-zero return
            // frees the native session and deletes the unpacked model before throwing, and state
            // stays uninitialized.
            int ret = sessionManager.init(this.config.toString());
            if (ret != 0) {
                sessionManager.delete();
                sessionManager = null;
                cleanModel();
                throw new Exception("Can't initialize session manager, rtn: " + ret);
            }

            // On success too, the unpacked model and its zip are deleted right after
            // sessionManager.init, so they are not left on disk while the detector runs.
            cleanModel();

            // thread pool
            executor = Executors.newFixedThreadPool(ApplicationParameters.SAVE_IMAGE_THREADS);

            userDefinedContent = this.config.getUserDefinedContent();

            // The worker is handed this detector; the getters at the end of the class read fields
            // without taking the lock.
            worker = new WorkerThread(this, userDefinedContent);
            worker.start();

            // The state changes only after every step has succeeded. An exception earlier leaves
            // it uninitialized, but fields assigned before the failure keep their values.
            state = STATE_INITIALIZED;
            LogUtil.i(TAG, "[END] LivenessDetector::init");
        }
    }

    /**
     * <pre>
     *  Uninit函数
     * </pre>
     */
    public boolean uninit() throws Exception {
        // The executor is shut down and awaited for up to 60 seconds before the state is checked.
        // The lock is held through that wait and the worker join, so doDetection and
        // SetFaceLocation block until uninit returns.
        synchronized (lock) {
            if (executor != null) {
                executor.shutdown();
                executor.awaitTermination(60, TimeUnit.SECONDS);
                executor = null;
            }
            if (state == STATE_UNINITIALIZED) {
                throw new Exception("LivenessDetector \u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u6790\u6784, \u65e0\u6cd5\u8fdb\u884c\u6790\u6784");
            }

            if (worker != null) {
                // The worker is interrupted and given up to 400 ms; join returns after that
                // timeout whether or not the thread ended, and the reference is dropped either
                // way.
                worker.interrupt();
                try {
                    worker.join(400);
                    LogUtil.i(TAG, "[UNINIT] WorkerThread Ended.");
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "InterruptedException at LivenessDetector::uninit", e);
                }
                worker = null;
            }

            if (sessionManager != null) {
                sessionManager.delete();
                sessionManager = null;
            }

            // 销毁缓存
            if (frameBuffer != null) {
                frameBuffer.clear();
                frameBuffer = null;
            }

            // Activity and listener are cleared, but handler and config keep their values after
            // uninit.
            activity = null;
            listener = null;
            state = STATE_UNINITIALIZED;
            LogUtil.i(TAG, "[END] LivenessDetector::uninit");
            return true;
        }
    }

    /**
     * Resets the native session and the worker and restarts frame ids at 0. It keeps the recorded
     * frame size and the shared crop config.
     */
    public boolean restartSession() throws Exception {
        synchronized (lock) {
            if (state == STATE_UNINITIALIZED) {
                throw new Exception("LivenessDetector \u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u6790\u6784, \u65e0\u6cd5\u91cd\u542f");
            }

            sessionManager.restartSession();
            worker.restart();
            frameCounter = 0;

            return true;
        }
    }

    /**
     * <pre>
     *  对相机采集到的每一帧图像进行检测
     * </pre>
     *
     * @param frame       相机采集到的NV21图像数据
     */
    public boolean doDetection(byte[] frame, int frameWidth, int frameHeight) throws Exception {

        // Everything runs under the lock, so frames are handled one at a time and never overlap
        // with uninit. The result is the local flag, which nothing in this method sets to true.
        synchronized (lock) {

            if (state == STATE_UNINITIALIZED) {
                throw new Exception("LivenessDetector \u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u6790\u6784, \u65e0\u6cd5\u8fdb\u884c\u68c0\u6d4b");
            }

            LogUtil.d(TAG, "[BEGIN] LivenessDetector::doDetection, with width=" + frameWidth
                    + ", height="
                    + frameHeight);

            // 首帧记录图像宽高，之后宽高不应改变
            if (this.frameWidth == 0 && this.frameHeight == 0) {
                this.frameHeight = frameHeight;
                this.frameWidth = frameWidth;
                //计算人脸位置需要的大小
                FrameData.sImageConfigForVerify.setImgHeight(frameHeight);
                FrameData.sImageConfigForVerify.setImgWidth(frameWidth);
                //计算预览设置
                if (this.frameWidth * 9 == this.frameHeight * 16) { //16:9为比例输出
                    // At a pre-rotation of 0 or 180 the crop constants are swapped, so the HEIGHT
                    // constant becomes the target width; at 90 or 270 they are used as named.
                    if (FrameData.sImageConfigForVerify.getPreRotationDegree() % 180 == 0) {
                        FrameData.sImageConfigForVerify.setTargetWidth(
                                ApplicationParameters.FACE_IMAGE_CROP_16_9_HEIGHT);
                        FrameData.sImageConfigForVerify.setTargetHeight(
                                ApplicationParameters.FACE_IMAGE_CROP_16_9_WIDTH);
                    } else {
                        FrameData.sImageConfigForVerify.setTargetWidth(
                                ApplicationParameters.FACE_IMAGE_CROP_16_9_WIDTH);
                        FrameData.sImageConfigForVerify.setTargetHeight(
                                ApplicationParameters.FACE_IMAGE_CROP_16_9_HEIGHT);
                    }
                } else if (this.frameWidth * 3 == this.frameHeight * 4) { //4:3为比例输出
                    if (FrameData.sImageConfigForVerify.getPreRotationDegree() % 180 == 0) {
                        FrameData.sImageConfigForVerify.setTargetWidth(
                                ApplicationParameters.FACE_IMAGE_CROP_4_3_HEIGHT);
                        FrameData.sImageConfigForVerify.setTargetHeight(
                                ApplicationParameters.FACE_IMAGE_CROP_4_3_WIDTH);
                    } else {
                        FrameData.sImageConfigForVerify.setTargetWidth(
                                ApplicationParameters.FACE_IMAGE_CROP_4_3_WIDTH);
                        FrameData.sImageConfigForVerify.setTargetHeight(
                                ApplicationParameters.FACE_IMAGE_CROP_4_3_HEIGHT);
                    }
                } else {
                    // The scaled point follows the same swap rule as the fixed ratios.
                    Point p = MathUtil.scaleToStandard(300, frameWidth, frameHeight);
                    if (FrameData.sImageConfigForVerify.getPreRotationDegree() % 180 == 0) {
                        FrameData.sImageConfigForVerify.setTargetWidth(p.y);
                        FrameData.sImageConfigForVerify.setTargetHeight(p.x);
                    } else {
                        FrameData.sImageConfigForVerify.setTargetWidth(p.x);
                        FrameData.sImageConfigForVerify.setTargetHeight(p.y);
                    }
                }
            } else if (this.frameWidth != frameWidth || this.frameHeight != frameHeight) {
                throw new IllegalArgumentException("\u56fe\u50cf\u5bbd\u9ad8\u4e0d\u5e94\u8be5\u6539\u53d8");
            }

            if (frame == null || frame.length == 0) {
                // An empty array throws the same NullPointerException as a null one.
                throw new NullPointerException("yuv\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a");
            }

            if (this.frameBuffer != null) {
                // 打包当前帧的图片信息
                FrameData preview = new FrameData();
                preview.data = frame;
                // The time is taken when the frame is queued here, not when the camera captured
                // it; the id comes from frameCounter.
                preview.capturedTime = System.currentTimeMillis();
                preview.frameId = frameCounter;
                frameCounter++;

                // 将数据放入缓存区
                boolean ready = this.frameBuffer.put(preview);

                // 存储活体检测过程中图片
                if ((config.saveRgb || config.saveOriginImage
                        || config.saveJPEG)
                        && ready) {
                    LogUtil.d(TAG, "[SAVE FRAME]-> Ready To Save Frame #" + preview.frameId);
                    executor.submit(new FrameSaveWorker(sessionManager,
                            config,
                            preview,
                            "frames_processed",
                            worker.getFrameSaveContext()));

                }
            }

            boolean flag = false;

            LogUtil.d(TAG, "[END] LivenessDetector::doDetection");

            return flag;
        }
    }

    public LivenessDetectionFrames getLivenessDetectionFrames() {
        // Reads the worker without the lock; worker is null before init and after uninit, so call
        // only while initialized.
        return worker.getLivenessDetectionFrames();
    }

    /**
     * These getters take no lock and return whatever uninit left: handler and config stay set,
     * while activity, listener, buffer and session manager become null.
     */
    public Handler getHandler() {
        return handler;
    }

    public LivenessStatusListenerIf getLivenessResultListener() {
        return listener;
    }

    public FrameBuffer getFrameBuffer() {
        return frameBuffer;
    }

    public LivenessSessionManagerAndroidWrapper getSessionManagerSync() {
        return sessionManager;
    }

    public Activity getmActivity() {
        return activity;
    }

    public LivenessDetectorConfig getLivenessDetectorConfig() {
        return config;
    }

    /**
     * Takes the lock. Returns false before init and after uninit.
     */
    public boolean SetFaceLocation(float cutFrameX, float cutFrameY, float cutFrameW,
                                   float cutFrameH) {
        synchronized (lock) {
            if (sessionManager != null) {
                sessionManager.setFaceLocation(cutFrameX, cutFrameY, cutFrameW, cutFrameH);
                return true;
            } else {
                LogUtil.e(TAG, "mSessionManagerSync \u8fd8\u672a\u521d\u59cb\u5316");
                return false;
            }
        }

    }

    /**
     * Copies the raw model zip into the app's files directory, overwriting any earlier copy. It
     * then force-extracts the zip into files/model and points config.modelPath there. It must run
     * after the config field is assigned, and it rethrows IOExceptions so that init fails.
     */
    private void prepareModel() throws IOException {

        try {
            LogUtil.i(TAG, "[START] prepare model...");

            String facialModelZip = "cytalin_face_model.zip";
            LogUtil.i(TAG, "\u62f7\u8d1d\u6587\u4ef6\u8def\u5f84\u4f7f\u7528\u5185\u5730\u5740:" + activity.getFilesDir().getPath());
            String unzipTarget = activity.getFilesDir().getPath() + "/" + facialModelZip;
            String modelPath = activity.getFilesDir().getPath() + "/model";

            config.modelPath = activity.getFilesDir().getPath() + "/model";
            File destModelFile = new File(unzipTarget);
            // try-with-resources closes both streams even when the copy throws.
            try (InputStream srcModelFileInputStream =
                    activity.getResources().openRawResource(R.raw.cytalin_face_model);
                 FileOutputStream destModelFileOutputStream = new FileOutputStream(destModelFile, false)) {
                FileUtil.copy(srcModelFileInputStream, destModelFileOutputStream);
            }

            ZipUtil.forceExtractFolder(unzipTarget, modelPath);
        } catch (IOException e) {
            LogUtil.e(TAG,
                    "\u65e0\u6cd5\u52a0\u8f7d\u8d44\u6e90\u6587\u4ef6\uff0c\u8bf7\u68c0\u67e5Android\u7248\u672c\u53ca\u5185\u8def\u5f84\u662f\u5426\u6709\u8bfb\u5199\u6743\u9650",
                    e);
            throw e;
        }
    }

    /**
     * Empties and removes files/model and deletes the zip. Results of delete are ignored and any
     * exception is only logged, so cleanup cannot stop init or its error path.
     */
    private void cleanModel() throws IOException {

        try {
            String facialModelZip = "cytalin_face_model.zip";
            LogUtil.i(TAG, "\u6e05\u9664\u6a21\u578b\u89e3\u538b\u8def\u5f84\u4f7f\u7528\u5185\u5730\u5740" + activity.getFilesDir().getPath());
            String unzipTarget = activity.getFilesDir().getPath() + "/" + facialModelZip;
            String modelPath = activity.getFilesDir().getPath() + "/model";

            File destModelPath = new File(modelPath);
            FileUtil.cleanDirectory(destModelPath);
            destModelPath.delete();

            File destModelFile = new File(unzipTarget);
            destModelFile.delete();
        } catch (Exception e) {
            LogUtil.e(TAG,
                    "\u65e0\u6cd5\u5220\u9664\u8d44\u6e90\u6587\u4ef6\uff0c\u8bf7\u68c0\u67e5Android\u7248\u672c\u53ca\u5185\u8def\u5f84\u662f\u5426\u6709\u8bfb\u5199\u6743\u9650",
                    e);
        }
    }
}
