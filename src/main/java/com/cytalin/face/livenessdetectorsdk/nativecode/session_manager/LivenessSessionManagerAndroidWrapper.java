/*
 * Drives a native liveness session from Java. Construction creates the native manager, init passes
 * it a configuration string, and appendFrame feeds in frames and returns the native result as a
 * string. The save methods hand image bytes or stored frames to the native side with prefixes,
 * types and paths. The list getters return ImageVector handles, and getVerificationPackage returns
 * a string built from the session plus caller identifiers. Every call goes through
 * liveness_session_manager_android_wrapperJNI with this object's pointer, and delete or finalize
 * releases the native manager when this wrapper owns it.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

/** Java wrapper around the native liveness session manager. */
public class LivenessSessionManagerAndroidWrapper {
  protected transient boolean memoryOwned;
  private transient long nativePointer;

  protected LivenessSessionManagerAndroidWrapper(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePointer = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * An owned manager is freed once; the pointer is then zeroed, so a later finalize does nothing.
   */
  public synchronized void delete() {
    if (nativePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        liveness_session_manager_android_wrapperJNI.delete_LivenessSessionManagerAndroidWrapper(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public LivenessSessionManagerAndroidWrapper() {
    this(liveness_session_manager_android_wrapperJNI.new_LivenessSessionManagerAndroidWrapper(), true);
  }

  /**
   * Initialize the backend with the given configuration string.
   */
  public int init(String configData) {
    // Returns the native int status unchanged; this wrapper does not interpret it.
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_Init(nativePointer, this, configData);
  }

  /** Restarts the session. */
  public int restartSession() {
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_RestartSession(nativePointer, this);
  }

  /**
   * Append new frame to this session and receive result.
   */
  public String appendFrame(byte[] imageData, ImageForVerifyConf imageForVerifyConf, int buffIndex, long timeStampNanos, int sensorId, boolean frameSkipped) {
    // A null imageForVerifyConf is passed as pointer 0 via getNativePointer. The result string is
    // returned exactly as the native call gives it.
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_AppendFrame(nativePointer, this, imageData, ImageForVerifyConf.getNativePointer(imageForVerifyConf), imageForVerifyConf, buffIndex, timeStampNanos, sensorId, frameSkipped);
  }

  /**
   * Save a frame for the session.
   */
  public int saveFrame(byte[] bytes, ImageForVerifyConf pConf, int whichFrame, long extraScore, String imagePrefix, String imageType) {
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_SaveFrame(nativePointer, this, bytes, ImageForVerifyConf.getNativePointer(pConf), pConf, whichFrame, extraScore, imagePrefix, imageType);
  }

  /**
   * Unlike saveFrame, this takes the width and size directly instead of an ImageForVerifyConf, and
   * it adds an explicit file path.
   */
  public int saveRaw(byte[] bytes, int width, long size, String imagePrefix, String imageType, String filePathname) {
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_SaveRaw(nativePointer, this, bytes, width, size, imagePrefix, imageType, filePathname);
  }

  public int saveBytes(byte[] bytes, String imagePrefix, String filePathname) {
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_SaveBytes(nativePointer, this, bytes, imagePrefix, filePathname);
  }

  /**
   * Stores the fanpai classification face result in the backend.
   */
  public int saveFanpaiClsFaceResult(int whichFrame, String imageType) {
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_SaveFanpaiClsFaceResult(nativePointer, this, whichFrame, imageType);
  }

  /**
   * In fanpai, the stored image list is got with this API.
   */
  public ImageVector getFanpaiClsImageList(int whichFrame) {
    // The returned ImageVector owns its native list, so deleting it or letting it be finalized
    // releases that list. The three list getters below follow the same rule.
    return new ImageVector(liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_GetFanpaiClsImageList(nativePointer, this, whichFrame), true);
  }

  public ImageVector getInActionImageList() {
    return new ImageVector(liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_GetInActionImageList(nativePointer, this), true);
  }

  /**
   * Returns the colorful images of the session.
   */
  public ImageVector getColorfulImageList() {
    return new ImageVector(liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_GetColorfulImageList(nativePointer, this), true);
  }

  /**
   * Returns the colorful frames of the session.
   */
  public ImageVector getColorfulFrameList() {
    return new ImageVector(liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_GetColorfulFrameList(nativePointer, this), true);
  }

  /**
   * This API returns the verification package of the session.
   */
  public String getVerificationPackage(String imagePrefix, String imageType, String token, String id, String activity, int resultPageTimeout) {
    // Every argument passes through unchanged, and the native string comes back as is; nothing is
    // checked for null in Java.
    return liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_GetVerificationPackage(nativePointer, this, imagePrefix, imageType, token, id, activity, resultPageTimeout);
  }

  /**
   * This API is for setting the location of current detected face.
   */
  public void setFaceLocation(float left, float top, float right, float bottom) {
    // Coordinates go through as floats in left, top, right, bottom order, with no validation in
    // Java.
    liveness_session_manager_android_wrapperJNI.LivenessSessionManagerAndroidWrapper_SetFaceLocation(nativePointer, this, left, top, right, bottom);
  }

}
