/*
 * Defines the calls a view layer makes on a verification controller, besides delivering preview
 * frames through the camera callback: reading and advancing the stage, setting a face rectangle,
 * entering liveness after prestart, fetching captured frames, and teardown.
 */
package com.cytalin.face.livenessdetectionviewsdk.verification_controller;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

public interface VerificationControllerIf extends CameraManager.CameraPreviewDataCallback {

  /**
   * 获取当前正在进行的比对阶段
   * 
   * @return 0：准备阶段，等待调用nextVerificationStep||1：设备预检阶段 || 2：活体检测阶段
   * || 3：流程已经结束，准备销毁
   */
  public int getCurrentStep();
  
  /**
   * 比对阶段+1
   */
  public void nextVerificationStep();
  
  /**
   * 销毁函数
   */
  public void uninit();
  
  public boolean SetFaceLocation(float x, float y, float width, float height);
	
  /**
   * 预检通过后进入活体检测阶段
   */
  public void enterLivenessDetection();
  
  /**
   * 获取活体检测过程中采集的图像
   * 
   */
  public LivenessDetectionFrames getLivenessDetectionPackage();
}
