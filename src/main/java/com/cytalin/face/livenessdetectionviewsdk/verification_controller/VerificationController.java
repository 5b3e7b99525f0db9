/*
 * Drives a two-stage check on camera preview frames, a PrestartValidator anti-spoof stage followed
 * by a LivenessDetector stage, and passes each detector's callbacks to a ViewUpdateEventHandlerIf.
 * The first constructor builds and initializes both detectors on a background thread, then posts
 * onInitializeSucc or onInitializeFail to the Handler. onPreviewFrame routes each frame by step:
 * STEP_PRESTART goes to the validator, STEP_LIVENESS to the liveness detector and the video muxer,
 * and other steps drop it. enterLivenessDetection moves on to liveness only after
 * onPrestartSuccess has set prestartPassed; nextVerificationStep itself advances READY, PRESTART,
 * LIVENESS, FINISH without that check.
 */
package com.cytalin.face.livenessdetectionviewsdk.verification_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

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
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.PrestartEventListenerIf;
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.PrestartValidator;
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;
import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;

import junit.framework.Assert;

/**
 * 活体检测整个流程的管理类，负责和模块交互以及通知View显示
 * 
 */
public class VerificationController implements CameraManager.CameraPreviewDataCallback, VerificationControllerIf,
    IIndependentLivenessStatusListener, LivenessStatusListenerIf,
    PrestartEventListenerIf {

  private static final String TAG = VerificationController.class.getSimpleName();

  /**
   * Steps move forward only through nextVerificationStep; FINISH stays FINISH.
   */
  public static final int STEP_READY = 0;
  public static final int STEP_PRESTART = 1;
  public static final int STEP_LIVENESS = 2;
  public static final int STEP_FINISH = 3;

  // 为true时，在8.1.0系统上对帧旋转角度额外减去REGULATE_DEGREE
  public static boolean NEED_REGULATE = false;

  /**
   * Public and static, so the value is shared by every instance. It must be set before the first
   * frame computes previewRotation, because the adjustment is applied only then.
   */
  public static int REGULATE_DEGREE = 0;

  private Activity activity;
  private ViewUpdateEventHandlerIf viewUpdateHandler;
  private Handler handler;
  /**
   * -1 until the first accepted frame computes it; it is not recomputed after that.
   */
  private int previewRotation = -1;

  // 检测步骤
  private int step = STEP_READY;

  /**
   * Set by onPrestartSuccess and never cleared; it gates enterLivenessDetection.
   */
  private boolean prestartPassed = false;

  /**
   * 当前帧id
   */
  private int frameCount = 0;

  /**
   * Each is -1 until SetFaceLocation is called. The current values are pushed into whichever
   * detector receives the frame, on every processed frame.
   */
  private float faceX=-1, faceY=-1, faceWidth=-1, faceHeight=-1;

  /**
   * 构造函数，注意该函数包含的初始化流程较为耗时，建议异步调用
   * 
   * @param eventHandler
   */
  public VerificationController(ViewUpdateEventHandlerIf eventHandler,
      final ImageProcessParameter imageProcessParameter, final LivenessDetectorConfig detectorConfig,
      Activity activity, Handler handler) {
    // Assert.assertNotNull throws AssertionFailedError on null, so bad arguments fail in the
    // caller's thread.
    Assert.assertNotNull(eventHandler);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.activity = activity;
    this.handler = handler;
    this.viewUpdateHandler = eventHandler;
    final Handler initHandler = handler;

    // The constructor returns before either detector exists. Both fields stay null until this
    // thread assigns them, which onInitializeSucc signals.
    Thread initControllerThread = new Thread(new Runnable() {

      @Override
      public void run() {
        // 判断整体检测是否成功
        boolean success = false;
        try
        {
          // 直接新建预检对象，做好防攻击流程
          prestartValidator = new PrestartValidator();
          LivenessDetectorConfig config = new LivenessDetectorConfig();
          // Prestart gets its own predefined config with timeoutMs at Integer.MAX_VALUE. Only the
          // root, emulator and suspected-threshold settings are copied from the caller's config.
          config.usePredefinedConfig(4);
          config.timeoutMs = Integer.MAX_VALUE;
          config.checkRoot = detectorConfig.checkRoot;
          config.checkEmulator = detectorConfig.checkEmulator;
          config.suspectedThreshold = detectorConfig.suspectedThreshold;
          prestartValidator.init(VerificationController.this.activity, VerificationController.this.handler,
              VerificationController.this, imageProcessParameter, config);
          livenessDetector = new LivenessDetector();
          // setRandomColor changes the caller's detectorConfig object itself before the liveness
          // detector receives it.
          detectorConfig.setRandomColor();
          livenessDetector.init(VerificationController.this.activity, VerificationController.this.handler,
              VerificationController.this, imageProcessParameter, detectorConfig);
          // Resets step to STEP_READY after init, undoing any earlier nextVerificationStep call.
          // Callers therefore advance only after onInitializeSucc.
          step = STEP_READY;
          success = true;
        }
        catch (final Exception e)
        {
          LogUtil.e(TAG, "无法初始化LivenessDetector...", e);
          // Failure is reported on the handler's thread. A listener exception is logged inside the
          // runnable so it does not escape.
          initHandler.post(new Runnable() {

            @Override
            public void run() {
              try
              {
                viewUpdateHandler.onInitializeFail(e);
              }
              catch (Exception e)
              {
                LogUtil.e(TAG, "onInitializeFail函数出错，请检查您的事件处理代码", e);
              }
            }
          });
        }

        // Posted only when no exception was caught, so the handler gets success or failure, not
        // both.
        if (success)
        {
          initHandler.post(new Runnable() {

            @Override
            public void run() {
              try
              {
                viewUpdateHandler.onInitializeSucc();
              }
              catch (Exception e)
              {
                LogUtil.e(TAG, "onInitializeSucc函数出错，请检查您的事件处理代码", e);
              }
            }
          });
        }
      }
    });
    initControllerThread.setName("InitControllerThread");
    initControllerThread.start();
  }

  /**
   * prestartValidator is also nulled when step leaves STEP_PRESTART; livenessDetector is nulled
   * only by uninit.
   */
  private PrestartValidator prestartValidator;
  private LivenessDetector livenessDetector;

  /**
   * Uses the detectors as given and starts no thread, so no initialize callback is posted.
   */
  public VerificationController(ViewUpdateEventHandlerIf eventHandler, PrestartValidator prestartValidator,
      LivenessDetector livenessDetector, Activity activity, Handler handler) {
    Assert.assertNotNull(eventHandler);
    Assert.assertNotNull(prestartValidator);
    Assert.assertNotNull(livenessDetector);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.viewUpdateHandler = eventHandler;
    this.prestartValidator = prestartValidator;
    this.livenessDetector = livenessDetector;
    this.activity = activity;
    this.handler = handler;
  }

  /**
   * 获取当前正在进行的比对阶段
   * 
   * @return 0：准备阶段，等待调用nextVerificationStep||1：设备预检阶段 || 2：活体检测阶段 || 3：流程已经结束，准备销毁
   */
  @Override
  public int getCurrentStep() {
    return step;
  }

  /**
   * 比对阶段+1
   */
  @Override
  public void nextVerificationStep() {
    // Leaving PRESTART tears down the validator, but leaving LIVENESS keeps the liveness detector.
    // As a result getLivenessDetectionPackage still works at STEP_FINISH until uninit.
    switch (step)
    {
      case STEP_READY:
        step = STEP_PRESTART;
        break;
      case STEP_PRESTART:
        step = STEP_LIVENESS;
        // 关闭预检模块
        try
        {
          prestartValidator.uninit();
          prestartValidator = null;
        }
        catch (Exception e)
        {
          LogUtil.e(TAG, "无法销毁预检测对象...", e);
        }
        break;
      case STEP_LIVENESS:
        step = STEP_FINISH;
        break;
      default:
        break;
    }
  }

  /**
   * Delegates to the liveness detector, which exists only after init succeeds and before uninit.
   */
  @Override
  public LivenessDetectionFrames getLivenessDetectionPackage() {
    return livenessDetector.getLivenessDetectionFrames();
  }

  /**
   * 预检通过后进入活体检测阶段
   */
  @Override
  public void enterLivenessDetection() {
    // Both conditions are required. For example, a call in STEP_READY, or in STEP_PRESTART before
    // onPrestartSuccess, does nothing.
    if (step == STEP_PRESTART && prestartPassed)
    {
      nextVerificationStep();
    }
  }

  /**
   * 销毁函数
   */
  @Override
  public void uninit() {
    // Clears every reference; callbacks or frames arriving after this find viewUpdateHandler and
    // activity null.
    try
    {
      // 销毁各个组件
      uninitDetectors();
      livenessDetector = null;
      prestartValidator = null;
      activity = null;
      handler = null;
      viewUpdateHandler = null;
    }
    catch (Exception e)
    {
      LogUtil.e(TAG, "无法销毁VerificationManager...", e);
    }
  }

  /**
   * Each detector is torn down in its own try, so a failure in the validator does not skip the
   * liveness detector. Both fields are nulled in finally.
   */
  private void uninitDetectors() {
    // 销毁各个组件
    try
    {
      if (prestartValidator != null)
        prestartValidator.uninit();
    }
    catch (Exception e)
    {
      LogUtil.e(TAG, "无法销毁预检测对象...", e);
    }

    try
    {
      if (livenessDetector != null)
        livenessDetector.uninit();
    }
    catch (Exception e)
    {
      LogUtil.e(TAG, "无法销毁活体检测对象...", e);
    }
    finally
    {
      prestartValidator = null;
      livenessDetector = null;
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, CameraManager.CameraProxy camera, int cameraId) {
    // While the shared static config is absent, frames are ignored before counting, so dropped
    // frames do not use up the 9-frame warm-up.
    if(FrameData.sImageConfigForVerify == null){
      return;
    }
    
    // 判断采集的帧旋转角度
    if (previewRotation == -1)
    {
      // The loop stops at the first front camera; if there is none, info holds the last camera's
      // data. cameraId is not used.
      android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
      int cameraCount = 0;
      cameraCount = Camera.getNumberOfCameras();
      for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
        Camera.getCameraInfo(camIdx, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
          break;
        }
      }
      int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      int degrees = 0;
      switch (rotation)
      {
        case Surface.ROTATION_0:
          degrees = 0;
          break;
        case Surface.ROTATION_90:
          degrees = 90;
          break;
        case Surface.ROTATION_180:
          degrees = 180;
          break;
        case Surface.ROTATION_270:
          degrees = 270;
          break;
      }

      // Front example: orientation 270 at ROTATION_90 gives (270+90)%360=0, then (360-0)%360=0.
      // Back example: orientation 90 at ROTATION_270 gives (90-270+360)%360=180.
      if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) || (cameraCount == 1))
      {
        previewRotation = (info.orientation + degrees) % 360;
        previewRotation = (360 - previewRotation) % 360;
      }
      else
      {
        previewRotation = (info.orientation - degrees + 360) % 360;
      }
      // On release 8.1.0 with NEED_REGULATE set, the stored degree becomes previewRotation minus
      // REGULATE_DEGREE without wrapping, e.g. 90-180 gives -90. previewRotation itself keeps the
      // unadjusted value that is logged. Exceptions in this block are swallowed.
      try{
        if (FrameData.sImageConfigForVerify != null) {
          FrameData.sImageConfigForVerify.setPreRotationDegree(previewRotation);
          if(Build.VERSION.RELEASE.equals("8.1.0") && NEED_REGULATE){	  
            FrameData.sImageConfigForVerify.setPreRotationDegree(previewRotation - REGULATE_DEGREE);
          }
        }
        }catch (Exception e){}
      LogUtil.i(TAG, "Camera Rotation: " + previewRotation + " & info.facing: " + info.facing);

    }

    // 前10帧直接丢弃
    if (++frameCount < 10)
    {
      // Incremented before the test, so ids 1 to 9 are dropped and id 10 is processed first.
      LogUtil.i(TAG, "onPreviewFrame, drop frame id: " + frameCount);
      return;
    }

    LogUtil.i(TAG, "[BEGIN] onPreviewFrame, frame id: " + frameCount);

    // Preview frame format is ImageFormat.NV21
    Camera.Parameters param = null;
    // Preview size is read from the camera for each processed frame.
    param = camera.getParameters();
    Camera.Size size = param.getPreviewSize();
    boolean isCurrentFrameDone = false;
    // 根据当前步骤将数据送到不同检测类中处理
    switch (step)
    {
      case STEP_READY:
        break;
      case STEP_PRESTART:
        try
        {
          LogUtil.i(TAG, "mPrestartValidator.doDetection...");
          // The latest face rectangle is set before each detection, so a SetFaceLocation call
          // applies from the next frame onward.
          prestartValidator.SetFaceLocation(faceX, faceY, faceWidth, faceHeight);
          isCurrentFrameDone = prestartValidator.doDetection(data, size.width, size.height);
        }
        catch (final Exception e)
        {
          LogUtil.e(TAG, "[预检模块] 无法处理当前帧...", e);
        }
        break;
      case STEP_LIVENESS:
        try
        {
          LogUtil.i(TAG, "mLivenessDetector.doDetection...");
          livenessDetector.SetFaceLocation(faceX, faceY, faceWidth, faceHeight);
          // A frame is recorded even when doDetection returns false, but not when it throws; only
          // liveness-stage frames are recorded.
          isCurrentFrameDone = livenessDetector.doDetection(data, size.width, size.height);
          // 将当前帧送入视频录制
          MediaMuxerThread.addVideoFrameData(data);
        }
        catch (final Exception e)
        {
          LogUtil.e(TAG, "[活体检测] 无法处理当前帧...", e);
        }
        break;
      case STEP_FINISH:
        break;
      default:
        break;
    }
    LogUtil.i(TAG, "[END] onPreviewFrame, 当前帧处理是否处理成功: " + isCurrentFrameDone);
  }
  
  /**
   * Only stores the values and always returns true.
   */
  @Override
  public boolean SetFaceLocation(float x, float y, float width, float height){
	faceX = x;
	faceY = y;
	faceWidth = width;
	faceHeight = height;
	  
	return true;
  }

  @Override
  public void onPrestartFrameDetected(final PrestartDetectionFrame frame, final int error,
      final CytalinFaceInfo faceInfo, final ArrayList<Integer> facesBounds) {
    // 显示预检测界面更新
    viewUpdateHandler.onPrestartFrameDetected(frame, error, faceInfo, facesBounds);
  }

  /**
   * Does not advance step; it only records success, so enterLivenessDetection can then move to
   * STEP_LIVENESS.
   */
  @Override
  public void onPrestartSuccess(LivenessDetectionFrames detectionView, CytalinFaceInfo info) {
    LogUtil.i(TAG, "[BEGIN] onPrestartSuccess");

    prestartPassed = true;

    // 直接调用高层回调
    viewUpdateHandler.onPrestartSuccess(detectionView,info);

    LogUtil.i(TAG, "[END] onPrestartSuccess");
  }

  /**
   * Logs only: the view is not told, and step stays at STEP_PRESTART, so frames keep reaching the
   * validator.
   */
  @Override
  public void onPrestartFail(int result) {
    LogUtil.i(TAG, "[BEGIN] onPrestartFail");

    LogUtil.i(TAG, "[END] onPrestartFail");
  }

  /**
   * Forwards to the view; the controller's step is not changed.
   */
  @Override
  public void onLivenessSuccess(LivenessDetectionFrames detectionView, CytalinFaceInfo info) {
    // 调用高层函数
    viewUpdateHandler.onLivenessSuccess(detectionView, info);
  }

  /**
   * This success callback reaches the view only when the handler also implements
   * IIndependentLivenessStatusListener; otherwise it is dropped.
   */
  @Override
  public void onLivenessSuccess(CytalinFaceInfo info) {
    if (viewUpdateHandler instanceof IIndependentLivenessStatusListener) {
      ((IIndependentLivenessStatusListener) viewUpdateHandler).onLivenessSuccess(info);
    }
  }

  @Override
  public void onLivenessFail(int result, LivenessDetectionFrames detectionView) {
    // 通知界面
    viewUpdateHandler.onLivenessFail(result, detectionView);
  }

  /**
   * The step parameter shadows the field of the same name and is forwarded unchanged; the
   * controller's stage does not move.
   */
  @Override
  public void onActionChanged(int action, int step, int totalStep, int timeoutMs, CytalinFaceInfo info) {
    // 更新UI
    viewUpdateHandler.onActionChanged(action,step,totalStep,timeoutMs,info);
  }

  /**
   * Face position, size and vibration time are passed through unchanged.
   */
  @Override
  public void onFrameDetected(int x, int y, int size, int vibeTime,
      CytalinFaceInfo faceInfo, ArrayList<Integer> allFacesBounds) {
    // 更新防攻击UI
    viewUpdateHandler.onFrameDetected(x, y, size, vibeTime, faceInfo, allFacesBounds);
  }

  @Override
  public void onChangeColor(int color) {
    // 更新防攻击UI
    viewUpdateHandler.onChangeColor(color);
  }

}
