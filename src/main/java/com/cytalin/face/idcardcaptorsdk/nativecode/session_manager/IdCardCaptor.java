/*
 * Drives one native card-capture session. init loads a model for a chosen card side, appendFrame
 * and saveFrame feed JPEG bytes together with an ImageForVerifyConf, and reset restarts the
 * session. getBestFrame hands back a new native frame object. Each call passes the stored native
 * pointer along with this object, and the int results come straight from the native side.
 */
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class IdCardCaptor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IdCardCaptor() {
    this(idcard_captor_android_wrapperJNI.new_IDCardCaptorAndroidWrapper(), true);
  }
  
  protected IdCardCaptor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public int init(String faceModelPath, CardSide side) {
    return idcard_captor_android_wrapperJNI.IDCardCaptorAndroidWrapper_Init(swigCPtr, this, faceModelPath, side.getValue());
  }
  
  /**
   * A null conf reaches native code as address zero, through ImageForVerifyConf.getCPtr.
   */
  public int appendFrame(byte[] jpeg_image_in_string, ImageForVerifyConf conf, int conf_indexing, long frmIdx, int rotateDegree, boolean imgDeskewHasDone) {
    return idcard_captor_android_wrapperJNI.IDCardCaptorAndroidWrapper_AppendFrame(swigCPtr, this, jpeg_image_in_string, ImageForVerifyConf.getCPtr(conf), conf, conf_indexing, frmIdx, rotateDegree, imgDeskewHasDone);
  }
  
  public int saveFrame(byte[] jpeg_image_in_string, ImageForVerifyConf conf, int conf_indexing, long frmIdx, String path) {
    return idcard_captor_android_wrapperJNI.IDCardCaptorAndroidWrapper_SaveFrame(swigCPtr, this, jpeg_image_in_string, ImageForVerifyConf.getCPtr(conf), conf, conf_indexing, frmIdx, path);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        idcard_captor_android_wrapperJNI.delete_IDCardCaptorAndroidWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int reset() {
    return idcard_captor_android_wrapperJNI.IDCardCaptorAndroidWrapper_Reset(swigCPtr, this);
  }
  
  /**
   * The returned frame is marked as owner, so its own delete or finalize frees the native memory
   * behind it.
   */
  public CardCaptureBestFrame getBestFrame() {
    return new CardCaptureBestFrame(idcard_captor_android_wrapperJNI.IDCardCaptorAndroidWrapper_GetBestFrame(swigCPtr, this), true);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
}
