/*
 * Carries the JPEG-encoded card image that CaptureWorker passes to onIDCardCaptured.
 */
package com.cytalin.face.idcardcaptorsdk.captor;

/**
 *  结构体存放身份证捕获后的图片
 *
 */
public class CapturedIDCardImage {
  /**
   * 捕获的身份证照片,为二进制jpeg编码后的数据.
   */
  public byte[] idcardImageData;

  public CapturedIDCardImage(byte[] idcardImageData) {
    this.idcardImageData = idcardImageData;
  }
}
