/*
 * Entry point for card capture: init loads the native library, unpacks the model, creates the
 * native captor and starts a CaptureWorker; doDetection feeds camera frames into a one-slot
 * FrameBuffer that the worker drains; uninit stops the worker and the save pool. One lock
 * serialises these three calls, and initState goes from 0 to 1 to 2 and never back, so an instance
 * is initialised once. Results reach the caller only through the Handler and event handler given
 * to init.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.R;
import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameBuffer;
import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameData;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.CardSide;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.IdCardCaptor;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.libcommon.utility.ZipUtil;
import com.cytalin.liblivenesscommon.utility.ApplicationParameters;
import com.cytalin.liblivenesscommon.utility.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 *  身份证捕获器
 *
 */
public class IDCardCaptor {

  public static final String TAG;

  static {
    TAG = "IDCardCaptor";
  }

  public static final int CARD_TYPE_FRONT = 0x110; // 身份证正面

  public static final int CARD_TYPE_BACK = 0x111; // 身份证反面

  /**
   * Guards initState, the frame size and frameCount across init, doDetection and uninit, which may
   * be called from different threads.
   */
  private Object lock = new Object(); // 同步对象锁

  /**
   * 图像的宽度
   */
  private int imgWidth = 0;

  /**
   * 图像的高度
   */
  private int imgHeight = 0;

  /**
   * Next frameId; it rises for every offered frame, including those the buffer rejects.
   */
  private int frameCount = 0;

  private int initState = 0; //0 未初始化 1 已初始化 2 已反初始化

  private ExecutorService saveExecutor; // 保存帧数据的线程池.

  private CaptureWorker captureWorker; // 异步身份证检测线程

  private IdCardCaptor captorSync;

  private Handler handler;

  private Activity activity;

  private FrameBuffer frameBuffer;

  private IDCardCaptureEventHandlerIf eventHandler;

  /**
   * Overwrites any file at MODEL_ZIP_PATH with the bundled model zip, closes both streams, then
   * unzips into MODEL_PATH; an IOException is logged and rethrown so init fails.
   */
  private void extractModel() throws IOException {
    String mZipPath = ApplicationParameters.MODEL_ZIP_PATH;
    String mLibPath = ApplicationParameters.MODEL_PATH;
    try {
      try (InputStream is = activity.getResources().openRawResource(R.raw.cytalin_face_model);
          FileOutputStream fos = new FileOutputStream(new File(mZipPath), false)) {
        FileUtil.copy(is, fos);
      }
      ZipUtil.forceExtractFolder(mZipPath, mLibPath);
    } catch (IOException ex) {
      LogUtil.e(TAG, "无法加载资源文件，请检查sdcard是否有读写权限", ex);
      throw ex;
    }
  }

  /**
   * Removes the extracted model folder and the zip; errors are only logged, so cleanup never makes
   * init fail.
   */
  private void cleanModelFiles() {
    try {
      File dir = new File(ApplicationParameters.MODEL_PATH);
      FileUtil.cleanDirectory(dir);
      dir.delete();
      dir = new File(ApplicationParameters.MODEL_ZIP_PATH);
      dir.delete();
    } catch (Exception e) {
      LogUtil.e(TAG, "", e);
    }
  }

  /**
   * 对摄像头的每一帧进行身份证检测, 必须在init完成后调用
   */
  public void doDetection(byte[] data, int width, int height) throws Exception {
    synchronized (lock) {

      //处于未初始化或已反初始化状态
      if (initState != 1) {
        throw new Exception("IDCardCaptor 未初始化或已被析构, 无法进行检测");
      }

      // Zero width and height mean no frame seen yet: the first call fixes the size, e.g. 640x480,
      // and a later 1280x720 frame throws. This runs before the data check, so an empty first
      // frame still fixes the size.
      if (imgWidth == 0 && imgHeight == 0) {
        imgHeight = height;
        imgWidth = width;
        FrameData.sImageConfigForVerify.setImgHeight(imgHeight);
        FrameData.sImageConfigForVerify.setImgWidth(imgWidth);
      } else if (imgWidth != width || imgHeight != height) {
        throw new IllegalArgumentException("图像宽高不应该改变");
      }

      // 图像不能为空
      if (data == null || data.length == 0) {
        throw new NullPointerException("yuv数据不能为空");
      }

      if (frameBuffer != null) {

        FrameData mFrame = new FrameData();
        mFrame.data = data;
        mFrame.capturedTime = System.currentTimeMillis();
        mFrame.frameId = frameCount;
        frameCount++;

        // 写入缓冲区
        boolean isFrameBufferProcess = frameBuffer.offerFrame(mFrame);

        // 存储帧数据
        if (ApplicationParameters.SAVE_IMAGE) {
          if (isFrameBufferProcess) {
            Log.d(TAG, "[SAVE FRAME]-> Ready To Save Frame #" + mFrame.frameId);
            saveExecutor.submit(new FrameSaver(captorSync, mFrame, "frames_processed"));
          } else {
            Log.d(TAG, "[SAVE FRAME]------> About To Drop Frame #" + mFrame.frameId);
            saveExecutor.submit(new FrameSaver(captorSync, mFrame, "frames_dropped"));
          }
        }
      }
    }
  }

  public IdCardCaptor getCaptorSync() {
    return captorSync;
  }

  public IDCardCaptureEventHandlerIf getEventHandler() {
    return eventHandler;
  }

  public FrameBuffer getFrameBuffer() {
    return frameBuffer;
  }

  public Handler getHandler() {
    return handler;
  }

  /**
   * @param mActivity 需要扫描身份证的Activity
   * @param mHandler  用于投递回调的Handler
   */
  public void init(
      Activity mActivity,
      Handler mHandler,
      IDCardCaptureEventHandlerIf idCardCaptureEventHandler,
      int cardType) throws Exception {
    synchronized (lock) {
      Log.i(TAG, "[BEGIN] IDCardCaptor::init");

      // init may run only once; uninit never resets initState to 0, so a second init on the same
      // instance always fails.
      if (initState != 0) {
        throw new Exception("IDCardCaptor 已初始化, 不再进行初始化操作");
      }

      //初始化参数检查
      if (mActivity == null) {
        throw new IllegalArgumentException("Activity不能为空");
      }
      if (mHandler == null) {
        throw new IllegalArgumentException("Handler不能为空");
      }
      if (idCardCaptureEventHandler == null) {
        throw new IllegalArgumentException("IDCardCaptureEventHandlerIf不能为空");
      }

      // If the first library cannot be loaded the second is tried; a failure there propagates out
      // of init.
      try {
        System.loadLibrary("idcard_captor");
      } catch (UnsatisfiedLinkError e) {
        System.loadLibrary("facial_action");
      }

      this.activity = mActivity;
      this.handler = mHandler;
      this.eventHandler = idCardCaptureEventHandler;
      // Capacity one holds at most one waiting frame, and offers made while it is full are
      // rejected.
      this.frameBuffer = new FrameBuffer(1);

      extractModel();

      captorSync = new IdCardCaptor();

      JSONObject jsonParams = new JSONObject();
      jsonParams.put("model_path", ApplicationParameters.MODEL_PATH);
      jsonParams.put("sdcard_path", ApplicationParameters.STORAGE_PATH);

      // Any cardType other than CARD_TYPE_FRONT selects the back side.
      CardSide cardSide = (cardType == CARD_TYPE_FRONT) ? CardSide.FRONT : CardSide.BACK;
      int rtn = captorSync.init(jsonParams.toString(), cardSide);
      // On native failure the captor is deleted and the model files removed before throwing.
      if (rtn != 0) {
        captorSync.delete();
        captorSync = null;
        cleanModelFiles();
        throw new Exception("Can't initialize , rtn: " + rtn);
      }
      captorSync.reset();

      // Model files are deleted as soon as native init and reset return.
      cleanModelFiles();

      // 初始化frameSaver线程池
      saveExecutor = Executors.newFixedThreadPool(ApplicationParameters.SAVE_IMAGE_THREADS);

      // The worker copies captorSync, handler, eventHandler and frameBuffer in its constructor, so
      // it must be created after they are set.
      captureWorker = new CaptureWorker(this);
      captureWorker.start();
      // Set last: an exception in any earlier step leaves initState at 0, so init can be called
      // again.
      initState = 1;

      Log.i(TAG, "[END] LivenessDetector::init");
    }
  }

  /**
   * 停止检测线程并释放线程池等资源
   */
  public void uninit() {
    synchronized (lock) {
      // Only an initialised captor moves to 2; calling uninit before init keeps the state at 0, so
      // init still works afterwards.
      if (initState == 1) {
        initState = 2;
      }

      if (captureWorker != null) {
        // The interrupt ends the worker's loop at its next check or poll; the thread is not
        // joined.
        captureWorker.interrupt();
        captureWorker = null;
      }

      // 关闭工作线程池,并且释放资源
      if (saveExecutor != null) {
        // shutdownNow also drops queued FrameSaver tasks and interrupts running ones.
        saveExecutor.shutdown();
        saveExecutor.shutdownNow();
        saveExecutor = null;
      }

      activity = null;
      handler = null;
    }
  }
}
