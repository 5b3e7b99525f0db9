/*
 * Keeps nine image settings in a native object: source width and height, target width and height,
 * horizontal percent, vertical offset, pre-rotation degrees, horizontal margin and a flip flag. No
 * copy of these values lives in Java. Each getter and setter goes straight to the native object
 * through its pointer, so reads always reflect the native state. The session manager's appendFrame
 * and saveFrame receive the object as its pointer plus the wrapper.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

/** Wrapper around a native ImageForVerifyConf object. */
public class ImageForVerifyConf {
  protected transient boolean memoryOwned;
  private transient long nativePointer;

  /**
   * Takes over an existing native pointer; cMemoryOwn decides whether delete will free it.
   */
  protected ImageForVerifyConf(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePointer = cPtr;
  }

  protected static long getNativePointer(ImageForVerifyConf obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, then zeroes the pointer so repeat
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        liveness_session_manager_android_wrapperJNI.delete_ImageForVerifyConf(nativePointer);
      }
      nativePointer = 0;
    }
  }

  /** Constructor which allows configuration of all parameters. */
  public ImageForVerifyConf(int imgWidth, int imgHeight, int targetWidth,
                            int targetHeight, float horizontalPercent,
                            float verticalOffset, int preRotationDegree,
                            int horizontalMargin, boolean shouldFlip) {
    // Builds the native object with all nine settings in one native call and marks it owned, so
    // this wrapper is responsible for freeing it.
    this(liveness_session_manager_android_wrapperJNI.new_ImageForVerifyConf__SWIG_0(imgWidth, imgHeight, targetWidth, targetHeight, horizontalPercent, verticalOffset, preRotationDegree, horizontalMargin, shouldFlip), true);
  }

  public ImageForVerifyConf() {
    // Uses the native no-argument constructor, so the initial values are whatever the native side
    // sets.
    this(liveness_session_manager_android_wrapperJNI.new_ImageForVerifyConf__SWIG_1(), true);
  }

  /**
   * Each setter writes through to the native field immediately; there is no Java-side copy to keep
   * in sync.
   */
  public void setImgWidth(int value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_imgWidth_set(nativePointer, this, value);
  }

  public int getImgWidth() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_imgWidth_get(nativePointer, this);
  }

  public void setImgHeight(int value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_imgHeight_set(nativePointer, this, value);
  }

  public int getImgHeight() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_imgHeight_get(nativePointer, this);
  }

  public void setTargetWidth(int value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_targetWidth_set(nativePointer, this, value);
  }

  public int getTargetWidth() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_targetWidth_get(nativePointer, this);
  }

  public void setTargetHeight(int value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_targetHeight_set(nativePointer, this, value);
  }

  public int getTargetHeight() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_targetHeight_get(nativePointer, this);
  }

  /**
   * horizontalPercent and verticalOffset travel as floats, while the sizes, rotation and margin
   * are ints.
   */
  public void setHorizontalPercent(float value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_horizontalPercent_set(nativePointer, this, value);
  }

  public float getHorizontalPercent() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_horizontalPercent_get(nativePointer, this);
  }

  public void setVerticalOffset(float value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_verticalOffset_set(nativePointer, this, value);
  }

  public float getVerticalOffset() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_verticalOffset_get(nativePointer, this);
  }

  public void setPreRotationDegree(int value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_preRotationDegree_set(nativePointer, this, value);
  }

  public int getPreRotationDegree() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_preRotationDegree_get(nativePointer, this);
  }

  public void setHorizontalMargin(int value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_horizontalMargin_set(nativePointer, this, value);
  }

  public int getHorizontalMargin() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_horizontalMargin_get(nativePointer, this);
  }

  public void setShouldFlip(boolean value) {
    liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_shouldFlip_set(nativePointer, this, value);
  }

  public boolean getShouldFlip() {
    return liveness_session_manager_android_wrapperJNI.ImageForVerifyConf_shouldFlip_get(nativePointer, this);
  }

}
