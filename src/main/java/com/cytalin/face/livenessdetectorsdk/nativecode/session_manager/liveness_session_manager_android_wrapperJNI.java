/*
 * Declares the native entry points behind the session manager wrapper classes, grouped by the
 * native type they serve: ImageForVerifyConf, FacialActionCapturedFrame, the image vector and the
 * liveness session manager. Constructors return a raw native pointer as a long, and delete
 * functions free one. Member functions take that pointer first, followed by the Java wrapper
 * object it belongs to. The wrapper classes hold the pointer and ownership bookkeeping, so calling
 * these methods directly bypasses their zero-pointer and ownership handling.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

/**
 * All members are static, so this class holds no state of its own; each call carries the pointer
 * it acts on.
 */
public class liveness_session_manager_android_wrapperJNI {

  /**
   * The __SWIG_0 and __SWIG_1 suffixes separate the two constructors: _0 takes the nine settings
   * in ImageForVerifyConf's constructor order, and _1 takes none.
   */
  public final static native long new_ImageForVerifyConf__SWIG_0(int jarg1, int jarg2, int jarg3, int jarg4, float jarg5, float jarg6, int jarg7, int jarg8, boolean jarg9);
  public final static native long new_ImageForVerifyConf__SWIG_1();
  /**
   * Takes only the pointer, with no wrapper object; ImageForVerifyConf.delete calls it after
   * checking ownership.
   */
  public final static native void delete_ImageForVerifyConf(long jarg1);
  /**
   * Each field has a _set that takes the new value last and a _get that returns it, both addressed
   * by pointer plus wrapper.
   */
  public final static native void ImageForVerifyConf_imgWidth_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_imgWidth_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_imgHeight_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_imgHeight_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_targetWidth_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_targetWidth_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_targetHeight_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_targetHeight_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_horizontalPercent_set(long jarg1, ImageForVerifyConf jarg1_, float jarg2);
  public final static native float ImageForVerifyConf_horizontalPercent_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_verticalOffset_set(long jarg1, ImageForVerifyConf jarg1_, float jarg2);
  public final static native float ImageForVerifyConf_verticalOffset_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_preRotationDegree_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_preRotationDegree_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_horizontalMargin_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_horizontalMargin_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_shouldFlip_set(long jarg1, ImageForVerifyConf jarg1_, boolean jarg2);
  public final static native boolean ImageForVerifyConf_shouldFlip_get(long jarg1, ImageForVerifyConf jarg1_);
  /**
   * Returns the frame pixels as an int array; freePixels is a separate call on the same pointer.
   */
  public final static native int[] FacialActionCapturedFrame_getImage(long jarg1, FacialActionCapturedFrame jarg1_);
  public final static native void FacialActionCapturedFrame_freePixels(long jarg1, FacialActionCapturedFrame jarg1_);
  /**
   * Creates a new native frame whose pointer the no-argument FacialActionCapturedFrame constructor
   * then owns.
   */
  public final static native long new_FacialActionCapturedFrame();
  public final static native void delete_FacialActionCapturedFrame(long jarg1);
  public final static native int FacialActionCapturedFrame_width_get(long jarg1, FacialActionCapturedFrame jarg1_);
  public final static native int FacialActionCapturedFrame_height_get(long jarg1, FacialActionCapturedFrame jarg1_);
  /**
   * These vector functions back ImageVector. The do-prefixed ones are reached only through its
   * private helpers, while isEmpty and clear are called directly.
   */
  public final static native long new_imageVector__SWIG_0();
  public final static native void delete_imageVector(long jarg1);
  public final static native boolean imageVector_isEmpty(long jarg1, ImageVector jarg1_);
  public final static native void imageVector_clear(long jarg1, ImageVector jarg1_);
  public final static native int imageVector_doSize(long jarg1, ImageVector jarg1_);
  /**
   * doAdd__SWIG_0 appends, and doAdd__SWIG_1 inserts at the int index; both receive the frame as a
   * pointer and as a wrapper.
   */
  public final static native void imageVector_doAdd__SWIG_0(long jarg1, ImageVector jarg1_, long jarg2, FacialActionCapturedFrame jarg2_);
  public final static native void imageVector_doAdd__SWIG_1(long jarg1, ImageVector jarg1_, int jarg2, long jarg3, FacialActionCapturedFrame jarg3_);
  /**
   * doRemove, doGet and doSet return element pointers as longs. ImageVector decides ownership when
   * it wraps them: owning for remove and set, not owning for get.
   */
  public final static native long imageVector_doRemove(long jarg1, ImageVector jarg1_, int jarg2);
  public final static native long imageVector_doGet(long jarg1, ImageVector jarg1_, int jarg2);
  public final static native long imageVector_doSet(long jarg1, ImageVector jarg1_, int jarg2, long jarg3, FacialActionCapturedFrame jarg3_);
  /**
   * Receives the half-open index range from removeRange unchanged.
   */
  public final static native void imageVector_doRemoveRange(long jarg1, ImageVector jarg1_, int jarg2, int jarg3);
  /**
   * Session manager functions; LivenessSessionManagerAndroidWrapper owns the pointer returned by
   * the constructor.
   */
  public final static native long new_LivenessSessionManagerAndroidWrapper();
  public final static native void delete_LivenessSessionManagerAndroidWrapper(long jarg1);
  public final static native int LivenessSessionManagerAndroidWrapper_Init(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, String jarg2);
  public final static native int LivenessSessionManagerAndroidWrapper_RestartSession(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_);
  /**
   * After the byte array come the ImageForVerifyConf pointer and its wrapper, then the buffer
   * index, timestamp, sensor id and skipped flag.
   */
  public final static native String LivenessSessionManagerAndroidWrapper_AppendFrame(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, byte[] jarg2, long jarg3, ImageForVerifyConf jarg3_, int jarg4, long jarg5, int jarg6, boolean jarg7);
  public final static native int LivenessSessionManagerAndroidWrapper_SaveFrame(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, byte[] jarg2, long jarg3, ImageForVerifyConf jarg3_, int jarg4, long jarg5, String jarg6, String jarg7);
  public final static native int LivenessSessionManagerAndroidWrapper_SaveRaw(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, byte[] jarg2, int jarg3, long jarg4, String jarg5, String jarg6, String jarg7);
  public final static native int LivenessSessionManagerAndroidWrapper_SaveBytes(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, byte[] jarg2, String jarg3, String jarg4);
  public final static native int LivenessSessionManagerAndroidWrapper_SaveFanpaiClsFaceResult(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, int jarg2, String jarg3);
  /**
   * Each of the four list getters returns a pointer that the Java side wraps as an owning
   * ImageVector.
   */
  public final static native long LivenessSessionManagerAndroidWrapper_GetFanpaiClsImageList(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, int jarg2);
  public final static native long LivenessSessionManagerAndroidWrapper_GetInActionImageList(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_);
  public final static native long LivenessSessionManagerAndroidWrapper_GetColorfulImageList(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_);
  public final static native long LivenessSessionManagerAndroidWrapper_GetColorfulFrameList(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_);
  public final static native String LivenessSessionManagerAndroidWrapper_GetVerificationPackage(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6, int jarg7);
  /**
   * The face box is passed as four floats in left, top, right, bottom order.
   */
  public final static native void LivenessSessionManagerAndroidWrapper_SetFaceLocation(long jarg1, LivenessSessionManagerAndroidWrapper jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
}
