/*
 * Java handle to a native best-frame record. The constructor allocates the record through the JNI
 * bridge, and the getters read its width, height and pixels. Calling delete, or finalize when the
 * object is collected, frees the record only if this object owns it.
 */
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class CardCaptureBestFrame {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public CardCaptureBestFrame() {
    this(idcard_captor_android_wrapperJNI.new_CardCaptureBestFrameForJava(), true);
  }
  
  protected CardCaptureBestFrame(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  /**
   * Clears the ownership flag before the native free and zeroes the pointer after it. A second
   * call or a later finalize therefore does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        idcard_captor_android_wrapperJNI.delete_CardCaptureBestFrameForJava(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int getWidth() {
    return idcard_captor_android_wrapperJNI.CardCaptureBestFrameForJava_width_get(swigCPtr, this);
  }
  
  public int getHeight() {
    return idcard_captor_android_wrapperJNI.CardCaptureBestFrameForJava_height_get(swigCPtr, this);

  }
  
  public int[] getImage() {
    return idcard_captor_android_wrapperJNI.CardCaptureBestFrameForJava_getImage(swigCPtr, this);
  }
  
  public void freePixels() {
    idcard_captor_android_wrapperJNI.CardCaptureBestFrameForJava_freePixels(swigCPtr, this);
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
}
