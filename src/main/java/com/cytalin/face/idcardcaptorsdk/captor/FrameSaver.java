/*
 * Saves one frame to a named folder through the native captor's saveFrame, run as a task on
 * IDCardCaptor's save executor. Frame and path are fixed at construction; failures are logged and
 * never rethrown.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.captor.datatype.FrameData;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.IdCardCaptor;

/**
 *  调用native层把 Frame 数据保存到指定路径
 *
 */
public class FrameSaver extends Thread {

  private static final String TAG;

  static {
    TAG = "b";
  }

  private IdCardCaptor session; // 会话对象

  private FrameData frame; // 数据帧

  private String savePath;

  public FrameSaver(IdCardCaptor session, FrameData frame, String savePath) {
    this.session = session;
    this.frame = frame;
    this.savePath = savePath;
  }

  @Override
  public void run() {
    Log.d(TAG, "In save buffer thread");

    if (session == null) {
      Log.w(TAG, "verifier is null, not save image");
      return;
    }

    // When submitted to an ExecutorService, run executes on a reused pool thread, so the lowered
    // priority is restored at the end.
    int oldPriority = Thread.currentThread().getPriority();
    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    try {
      // If the static image config is null, this log line itself throws, and the catch below logs
      // it with nothing saved.
      Log.d(TAG, "[SAVE FRAME]================> " + "Call Native SaveFrame with frameId#"
          + frame.frameId + " to path: " + savePath + ", imageConfigForVerify: " + FrameData.sImageConfigForVerify
          + ", pre rotate degree:" + FrameData.sImageConfigForVerify.getPreRotationDegree()
          + ",targetWidth: " + FrameData.sImageConfigForVerify.getTargetWidth()
          + ",targetHeight: " + FrameData.sImageConfigForVerify.getTargetHeight());

      session.saveFrame(frame.data, FrameData.sImageConfigForVerify, frame.frameId,
          frame.capturedTime,
          savePath);
    } catch (Exception e) {
      Log.e(TAG, "failed to save frame, frame id: " + frame.frameId, e);
    }
    Thread.currentThread().setPriority(oldPriority);

    Log.d(TAG, "exit save buffer thread");
  }
}
