/*
 * Runs a prestart-only anti-spoof check on camera preview frames and passes its results to a view
 * handler. The first constructor creates and initializes a PrestartValidator on a background
 * thread, then posts either onInitializeSucc or onInitializeFail to the given Handler. The second
 * constructor takes a validator that already exists. onPreviewFrame sends frames to the validator
 * only while step is STEP_PRESTART, so the caller must call nextVerificationStep once to leave
 * STEP_READY. The validator reports back through the PrestartEventListenerIf callbacks, and
 * onPrestartSuccess itself moves step to STEP_FINISH, which uninitializes and drops the validator.
 */
package com.cytalin.face.livenessdetectionviewsdk.verification_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.event_interface.FaceCaptureViewUpdateEventHandlerIf;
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
 * 人脸捕捉活体检测请求的管理较为简单，仅仅是对虚假照片等攻击过 滤而已
 */
public class FaceCaptureController implements CameraManager.CameraPreviewDataCallback,
    PrestartEventListenerIf {

  private static final String TAG = FaceCaptureController.class.getSimpleName();

  /**
   * Steps only move forward through nextVerificationStep, from READY to PRESTART to FINISH; once
   * at FINISH, further calls leave it there.
   */
  public static final int STEP_READY = 0;
  public static final int STEP_PRESTART = 1;
  public static final int STEP_FINISH = 2;

  private Activity activity;
  private FaceCaptureViewUpdateEventHandlerIf viewUpdateHandler;
  private Handler handler;
  /**
   * -1 means the rotation is not computed yet. The first frame computes it once and later frames
   * reuse it, so later display rotation changes are not picked up.
   */
  private int previewRotation = -1; // 当前采集的帧旋转角度

  /**
   * Written by the init thread and by nextVerificationStep, and read in onPreviewFrame to decide
   * whether a frame reaches the validator.
   */
  private int step = STEP_READY;

  /**
   * 当前帧id
   */
  private int frameCount = 0;

  /**
   * 构造函数，注意该函数包含的初始化流程较为耗时，建议异步调用
   * 
   * @param eventHandler
   */
  public FaceCaptureController(FaceCaptureViewUpdateEventHandlerIf eventHandler,
      final ImageProcessParameter imageProcessParameter, Activity activity, Handler handler) {
    // Assert.assertNotNull throws an AssertionFailedError on null, so a missing argument fails
    // here in the caller's thread rather than later in the background thread or a callback.
    Assert.assertNotNull(eventHandler);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.activity = activity;
    this.handler = handler;
    this.viewUpdateHandler = eventHandler;
    // This local copy lets the posted runnables reach the handler even if uninit clears the
    // handler field first.
    final Handler initHandler = handler;

    // The constructor returns before prestartValidator is assigned, so the field stays null until
    // this thread finishes; onInitializeSucc marks the point where it is usable.
    Thread initControllerThread = new Thread(new Runnable() {

      @Override
      public void run() {
        // 判断整体初始化是否成功
        boolean success = false;
        try
        {
          // 直接新建预检对象，做好防攻击流程
          prestartValidator = new PrestartValidator();
          LivenessDetectorConfig config = new LivenessDetectorConfig();
          // Uses a fixed predefined configuration, not one supplied by the caller.
          config.usePredefinedConfig(4);
          // This controller is registered as the validator's listener, so results come back
          // through onPrestartFrameDetected, onPrestartSuccess and onPrestartFail below.
          prestartValidator.init(FaceCaptureController.this.activity, FaceCaptureController.this.handler,
              FaceCaptureController.this, imageProcessParameter, config);
          // This resets step to STEP_READY once init is done, undoing any nextVerificationStep
          // call made while this thread was still running. Callers therefore advance only after
          // onInitializeSucc.
          step = STEP_READY;
          success = true;
        }
        catch (final Exception e)
        {
          LogUtil.e(TAG, "无法初始化LivenessDetector...", e);
          // The failure is reported on the handler's thread, and exceptions from the listener are
          // caught and logged so they do not escape the posted runnable.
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

        // Success is posted only when no exception was caught, so the handler receives
        // onInitializeSucc or onInitializeFail, not both.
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
   * Null before the init thread assigns it, and again after the PRESTART-to-FINISH move or uninit.
   */
  private PrestartValidator prestartValidator;

  /**
   * Uses the validator as given and starts no thread, so no initialize callback is ever posted;
   * step starts at STEP_READY.
   */
  public FaceCaptureController(FaceCaptureViewUpdateEventHandlerIf eventHandler, PrestartValidator prestartValidator,
      Activity activity, Handler handler) {
    Assert.assertNotNull(eventHandler);
    Assert.assertNotNull(prestartValidator);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);

    this.viewUpdateHandler = eventHandler;
    this.prestartValidator = prestartValidator;
    this.activity = activity;
    this.handler = handler;
  }

  /**
   * 获取当前正在进行的比对阶段
   * 
   * @return 0：准备阶段，等待调用nextVerificationStep||1：设备预检阶段 || 2：流程已经结束，准备销毁
   */
  public int getCurrentStep() {
    return step;
  }

  /**
   * 比对阶段+1
   */
  public void nextVerificationStep() {
    // step becomes STEP_FINISH before the teardown, so frames stop reaching the validator even if
    // uninit throws. In that case the exception is only logged and the field keeps its old
    // reference.
    switch (step)
    {
      case STEP_READY:
        step = STEP_PRESTART;
        break;
      case STEP_PRESTART:
        step = STEP_FINISH;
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
      default:
        break;
    }
  }

  /**
   * 销毁函数
   */
  public void uninit() {
    // Clears every reference. Any preview frame or validator callback arriving after this finds
    // viewUpdateHandler and activity null.
    try
    {
      // 销毁各个组件
      uninitPrestartValidator();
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
   * Logs instead of throwing and nulls the field in finally, so calling this twice or with no
   * validator does nothing further.
   */
  private void uninitPrestartValidator() {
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
    finally
    {
      prestartValidator = null;
    }
  }

  /**
   * 预览帧回调函数
   */
  @Override
  public void onPreviewFrame(byte[] data, CameraManager.CameraProxy camera, int cameraId) {
    // 判断采集的帧旋转角度
    if (previewRotation == -1)
    {
      // Rotation is computed only on the first frame. The loop stops at the first front-facing
      // camera; if there is none, info keeps the data of the last camera checked. The cameraId
      // argument is not used.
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
      // Maps the display's rotation constant to degrees; any other value leaves degrees at 0.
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

      // For a front camera the sum is reversed, e.g. orientation 270 at ROTATION_0 gives
      // (270+0)%360=270, then (360-270)%360=90. For a back camera, e.g. orientation 90 at
      // ROTATION_90 gives (90-90+360)%360=0. Adding 360 keeps this non-negative. A device with one
      // camera is treated as front-facing.
      if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) || (cameraCount == 1))
      {
        previewRotation = (info.orientation + degrees) % 360;
        previewRotation = (360 - previewRotation) % 360;
      }
      else
      {
        previewRotation = (info.orientation - degrees + 360) % 360;
      }
      // Written into a shared static config, so the degree applies to every user of
      // FrameData.sImageConfigForVerify, not only this controller.
      FrameData.sImageConfigForVerify.setPreRotationDegree(previewRotation);
      LogUtil.i(TAG, "Camera Rotation: " + previewRotation + " & info.facing: " + info.facing);

    }

    // 前10帧直接丢弃
    if (++frameCount < 10)
    {
      // frameCount is incremented before the test, so frame ids 1 to 9 are discarded and id 10 is
      // the first one processed. Counting continues in every step.
      LogUtil.i(TAG, "onPreviewFrame, drop frame id: " + frameCount);
      return;
    }

    LogUtil.i(TAG, "[BEGIN] onPreviewFrame, frame id: " + frameCount);

    // Preview frame format is ImageFormat.NV21
    Camera.Parameters param = null;
    // Preview size is read from the camera on each processed frame and passed with the raw bytes,
    // so the validator always gets the current width and height.
    param = camera.getParameters();
    Camera.Size size = param.getPreviewSize();
    boolean isCurrentFrameDone = false;
    try
    {
      // 根据当前步骤将数据送到不同检测类中处理
      switch (step)
      {
        case STEP_READY:
          break;
        case STEP_PRESTART:
          LogUtil.i(TAG, "mPrestartValidator.doDetection...");
          // The return value only feeds the log line below; detection results arrive through the
          // listener callbacks.
          isCurrentFrameDone = prestartValidator.doDetection(data, size.width, size.height);
          break;
        case STEP_FINISH:
          break;
        default:
          break;
      }
    }
    catch (final Exception e)
    {
      // An exception from the validator is logged and only that frame is lost, so preview delivery
      // continues.
      LogUtil.e(TAG, "[预检模块] 无法处理当前帧...", e);
    }
    LogUtil.i(TAG, "[END] onPreviewFrame, 当前帧处理是否处理成功: " + isCurrentFrameDone);
  }

  /**
   * Forwards each per-frame prestart result to the view handler unchanged.
   */
  @Override
  public void onPrestartFrameDetected(final PrestartDetectionFrame frame, final int error,
      final CytalinFaceInfo faceInfo, final ArrayList<Integer> facesBounds) {
    // 显示预检测界面更新
    viewUpdateHandler.onPrestartFrameDetected(frame, error, faceInfo, facesBounds);
  }

  /**
   * Notifies the view first, then calls nextVerificationStep. When step is STEP_PRESTART this
   * moves to STEP_FINISH and uninitializes the validator from inside its own callback.
   */
  @Override
  public void onPrestartSuccess(LivenessDetectionFrames detectionView,
               CytalinFaceInfo info) {
    LogUtil.i(TAG, "[BEGIN] onPrestartSuccess");

    // 直接调用高层回调
    viewUpdateHandler.onPrestartSuccess(detectionView, info);
    nextVerificationStep();

    LogUtil.i(TAG, "[END] onPrestartSuccess");
  }

  /**
   * Only notifies the view. step stays at STEP_PRESTART, so later frames keep going to the
   * validator.
   */
  @Override
  public void onPrestartFail(int result) {
    LogUtil.i(TAG, "[BEGIN] onPrestartFail");

    // 更新UI
    viewUpdateHandler.onPrestartFail(result);

    LogUtil.i(TAG, "[END] onPrestartFail");
  }
}
