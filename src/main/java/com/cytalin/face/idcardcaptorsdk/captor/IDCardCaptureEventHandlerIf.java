package com.cytalin.face.idcardcaptorsdk.captor;

/**
 * 身份证捕获器的回调接口
 *
 */
public interface IDCardCaptureEventHandlerIf {

  /**
   * 身份证识别的回调函数, 通过Handler投递调用
   */
  void onFrameResult(int detectResult);

  /**
   * 身份证捕获的回调函数
   */
  void onIDCardCaptured(CapturedIDCardImage capturedIDCardImage);
}
