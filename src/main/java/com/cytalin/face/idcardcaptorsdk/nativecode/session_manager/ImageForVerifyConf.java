/*
 * Java handle to a native settings record that goes with each frame given to
 * IdCardCaptor.appendFrame and saveFrame. The public constructor builds the native record from
 * nine values in one call. Each setter writes one field straight into native memory and each
 * getter reads it back, so Java caches no value. delete or finalize frees the record only when
 * this object created it.
 */
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class ImageForVerifyConf {
  /**
   * Address of the native record, set to zero by delete. Every accessor passes it as is to native
   * code.
   */
  private transient long swigCPtr;
  /**
   * True only while this object must free the record. It is cleared before the free, so the free
   * happens once.
   */
  protected transient boolean swigCMemOwn;
  
  public ImageForVerifyConf(int imgWidth, int imgHeight, int targetWidth, int targetHeight, float horizontalPercent, float verticalOffset, int horizontalMargin, int preRotationDegree, boolean shouldFlip) {
    this(idcard_captor_android_wrapperJNI.new_ImageForVerifyConf(imgWidth, imgHeight, targetWidth, targetHeight, horizontalPercent, verticalOffset, horizontalMargin, preRotationDegree, shouldFlip), true);
  }
  
  /**
   * Wraps an existing native address. With cMemoryOwn false, delete only forgets the pointer and
   * leaves the record alive.
   */
  protected ImageForVerifyConf(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  /**
   * Lets the captor pass a null conf as address zero instead of throwing a NullPointerException.
   */
  protected static long getCPtr(ImageForVerifyConf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        idcard_captor_android_wrapperJNI.delete_ImageForVerifyConf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Garbage collection runs delete, so a conf that was never deleted by hand is still freed once
   * it becomes unreachable.
   */
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Setters change the native record in place. A change therefore shows up in any later
   * appendFrame or saveFrame call that uses this conf.
   */
  public void setImgWidth(int value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_imgWidth_set(swigCPtr, this, value);
  }
  
  public int getImgWidth() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_imgWidth_get(swigCPtr, this);
  }
  
  public void setImgHeight(int value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_imgHeight_set(swigCPtr, this, value);
  }
  
  public int getImgHeight() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_imgHeight_get(swigCPtr, this);
  }
  
  public void setTargetWidth(int value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_targetWidth_set(swigCPtr, this, value);
  }
  
  public int getTargetWidth() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_targetWidth_get(swigCPtr, this);
  }
  
  public void setTargetHeight(int value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_targetHeight_set(swigCPtr, this, value);
  }
  
  public int getTargetHeight() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_targetHeight_get(swigCPtr, this);
  }
  
  public void setHorizontalPercent(float value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_horizontalPercent_set(swigCPtr, this, value);
  }
  
  public float getHorizontalPercent() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_horizontalPercent_get(swigCPtr, this);
  }
  
  public void setVerticalOffset(float value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_verticalOffset_set(swigCPtr, this, value);
  }
  
  public float getVerticalOffset() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_verticalOffset_get(swigCPtr, this);
  }
  
  public void setHorizontalMargin(int value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_horizontalMargin_set(swigCPtr, this, value);
  }
  
  public int getHorizontalMargin() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_horizontalMargin_get(swigCPtr, this);
  }
  
  public void setPreRotationDegree(int value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_preRotationDegree_set(swigCPtr, this, value);
  }
  
  public int getPreRotationDegree() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_preRotationDegree_get(swigCPtr, this);
  }
  
  public void setShouldFlip(boolean value) {
    idcard_captor_android_wrapperJNI.ImageForVerifyConf_shouldFlip_set(swigCPtr, this, value);
  }
  
  public boolean getShouldFlip() {
    return idcard_captor_android_wrapperJNI.ImageForVerifyConf_shouldFlip_get(swigCPtr, this);
  }
  
}
