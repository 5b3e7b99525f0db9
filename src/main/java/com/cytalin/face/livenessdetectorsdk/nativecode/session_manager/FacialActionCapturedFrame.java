/*
 * Java handle for one native captured frame, holding its native pointer and a flag for whether
 * this handle must free it. Width, height and pixel data are read through native calls each time.
 * delete, called directly or from finalize, frees owned memory once and then zeroes the pointer.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

public class FacialActionCapturedFrame {
  protected transient boolean memoryOwned;
  private transient long nativePointer;

  protected FacialActionCapturedFrame(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePointer = cPtr;
  }

  /**
   * Gives 0 for a null frame, so native callers receive a zero pointer instead of the field access
   * throwing.
   */
  protected static long getNativePointer(FacialActionCapturedFrame obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit call and finalization cannot both free the memory. A handle that
   * does not own its memory only drops its pointer.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        liveness_session_manager_android_wrapperJNI.delete_FacialActionCapturedFrame(nativePointer);
      }
      nativePointer = 0;
    }
  }

  /**
   * Reads from the native frame on every call; no value is cached in Java.
   */
  public int getWidth() {
    return liveness_session_manager_android_wrapperJNI.FacialActionCapturedFrame_width_get(nativePointer, this);
  }

  public int getHeight() {
    return liveness_session_manager_android_wrapperJNI.FacialActionCapturedFrame_height_get(nativePointer, this);
  }

  public int[] getImage() {
    return liveness_session_manager_android_wrapperJNI.FacialActionCapturedFrame_getImage(nativePointer, this);
  }

  public void freePixels() {
    liveness_session_manager_android_wrapperJNI.FacialActionCapturedFrame_freePixels(nativePointer, this);
  }

  public FacialActionCapturedFrame() {
    this(liveness_session_manager_android_wrapperJNI.new_FacialActionCapturedFrame(), true);
  }

}
