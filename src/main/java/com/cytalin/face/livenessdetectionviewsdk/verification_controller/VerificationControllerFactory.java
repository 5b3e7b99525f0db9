/*
 * Builds one of two VerificationControllerIf implementations chosen by VCType, passing the same
 * listener, image parameters, detector config, Activity and Handler to either constructor.
 */
package com.cytalin.face.livenessdetectionviewsdk.verification_controller;

import android.app.Activity;
import android.os.Handler;

import com.cytalin.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.libcommon.utility.LogUtil;

/**
 * 比对流程工厂类，支持带预检和不带预检两种模式
 * 
 */
public class VerificationControllerFactory {

  public enum VCType {
    WITH_PRESTART, WITHOUT_PRESTART
  }

  /**
   * 创建比对流程管理组件
   * 
   * @return 对应类型的比对流程管理组件
   */
  public static VerificationControllerIf createVerificationController(final VCType vcType,
      final ViewUpdateEventHandlerIf listenerIf,
      final ImageProcessParameter imageProcessParameter,
      final LivenessDetectorConfig detectorConfig, final Activity activity,
      final Handler handler) {

    // A null vcType throws NullPointerException at this switch. WITH_PRESTART returns a
    // VerificationController whose constructor starts background initialization. The default
    // branch, which returns null, is reached only by a VCType constant not listed here.
    switch (vcType)
    {
      case WITH_PRESTART:
        LogUtil.e("Factory", "createVerificationController,WITH_PRESTART");
        return new VerificationController(listenerIf, imageProcessParameter, detectorConfig,
            activity, handler);
      case WITHOUT_PRESTART:
        LogUtil.e("Factory", "createVerificationController,WITHOUT_PRESTART");
        return new VerificationControllerWithoutPrestart(listenerIf, imageProcessParameter,
            detectorConfig, activity, handler);
      default:
        return null;
    }
  }
}
