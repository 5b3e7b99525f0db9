/*
 * Background thread that takes frames from the shared FrameBuffer, passes each to the native
 * captor's appendFrame and posts every result to the caller's Handler. Its session, handler, event
 * handler and buffer are copied once from the IDCardCaptor in the constructor, so later changes to
 * that captor's fields do not reach the worker. After the first successful capture it stops
 * detecting but keeps draining the buffer until interrupted, then drops its references.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

import android.os.Handler;
import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameBuffer;
import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameData;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.CardCaptureBestFrame;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.IdCardCaptor;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.liblivenesscommon.utility.ImageUtil;

/**
 *  后台线程, 对摄像头采集到的每一帧, 调用session.appendFrame进行身份证检测. 结果通过Handler通知eventHandler回调.
 *
 */
public class CaptureWorker extends Thread {

  public static final String THREAD_NAME = "a";

  private FrameBuffer frameBuffer = null;
  private IdCardCaptor session = null;
  private Handler handler = null;
  private IDCardCaptureEventHandlerIf eventHandler = null;
  private boolean running = false;

  /**
   * Must be built after init has set all four of these on the captor, since each is read only
   * here.
   */
  public CaptureWorker(IDCardCaptor idCardCaptor) {
    this.setName(THREAD_NAME);
    this.session = idCardCaptor.getCaptorSync();
    this.handler = idCardCaptor.getHandler();
    this.eventHandler = idCardCaptor.getEventHandler();
    this.frameBuffer = idCardCaptor.getFrameBuffer();
    running = true;
  }

  private void processFrame(FrameData frameData) {
    // Once a card has been captured, frames still taken from the buffer are discarded here without
    // calling the native side.
    if (!running) {
      return;
    }

    // detectRresult 为0表示成功捕获身份证
    int detectRresult = session.appendFrame(
        frameData.data,
        FrameData.sImageConfigForVerify,
        frameData.frameId,
        frameData.capturedTime,
        100,
        false);

    if (detectRresult == 0) {
      running = false; // 成功捕获身份证后, 该线程不再进行身份证检测.

      CardCaptureBestFrame bestFrame = session.getBestFrame();

      final int w = bestFrame.getWidth();
      final int h = bestFrame.getHeight();
      int[] rgbadata = bestFrame.getImage();

      byte[] argbData = ImageUtil.convertARGBDataToJpegByteArray(rgbadata, w, h, 70);
      // Released right after encoding; getImage's array must not be used past this point.
      bestFrame.freePixels(); // 释放bestFrame内存
      //将转换后的jpeg格式照片二进制数据放到结构体中
      final CapturedIDCardImage capturedIDCardImage = new CapturedIDCardImage(argbData);
      if (handler != null) {
        // The callback runs on the Handler's looper thread, not on this worker; the image object
        // is final so the Runnable can capture it.
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (eventHandler != null) {
              LogUtil.e(THREAD_NAME, "capturedIDCardImage " + capturedIDCardImage.idcardImageData);
              eventHandler.onIDCardCaptured(capturedIDCardImage);
            }
          }
        });
      }
    } else {
      final int finalResult = detectRresult;
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (eventHandler != null) {
              eventHandler.onFrameResult(finalResult);
            }
          }
        });
      }
    }
  }

  @Override
  public void run() {

    // takeFrame waits at most 200 ms, so this interrupt check is reached about that often even
    // when no frames arrive.
    while (frameBuffer != null && !this.isInterrupted()) {
      try {
        try {
          FrameData frameData = frameBuffer.takeFrame();

          // A frame taken while the shared image config is unset is dropped, not put back.
          if (FrameData.sImageConfigForVerify == null) {
            continue;
          }

          if (frameData == null) {
            continue;
          }

          processFrame(frameData);
        } catch (InterruptedException ex) {
          // An interrupt from uninit ends the loop, while other exceptions are only logged so one
          // bad frame does not stop the thread.
          break;
        }
      } catch (Exception e) {
        Log.e(THREAD_NAME, "Unexpected Exception at LivenessDetectorWorker::run", e);
      }
    }

    handler = null;
    eventHandler = null;
    frameBuffer = null;
    session = null;
  }
}
