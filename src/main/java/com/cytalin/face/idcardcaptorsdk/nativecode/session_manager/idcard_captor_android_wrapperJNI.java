/*
 * Declares the native entry points that the wrapper classes here call. Every method is static and
 * native, so its body lives in native code. Names follow the pattern of native type, then member,
 * then get, set or an action. Constructors return a raw address as a long, which the Java wrapper
 * keeps. Instance calls take both that address and the Java wrapper object itself.
 */
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class idcard_captor_android_wrapperJNI {
  /**
   * Each is read once, by the CardSide static fields, to fill FRONT and BACK.
   */
  public final static native int IDCARD_FRONT_get();
  public final static native int IDCARD_BACK_get();
  public final static native long new_CardCaptureBestFrameForJava();
  /**
   * Called at most once per owned address, from a wrapper's delete, because the ownership flag is
   * cleared first.
   */
  public final static native void delete_CardCaptureBestFrameForJava(long jarg1);
  public final static native int CardCaptureBestFrameForJava_width_get(long jarg1, CardCaptureBestFrame jarg1_);
  public final static native int CardCaptureBestFrameForJava_height_get(long jarg1, CardCaptureBestFrame jarg1_);
  /**
   * Returns the frame pixels as a Java int array. Its size and layout come from native code, while
   * width and height come from the separate getters.
   */
  public final static native int[] CardCaptureBestFrameForJava_getImage(long jarg1, CardCaptureBestFrame jarg1_);
  public final static native void CardCaptureBestFrameForJava_freePixels(long jarg1, CardCaptureBestFrame jarg1_);
  /**
   * Arguments arrive in the order ImageForVerifyConf passes them: image width, image height,
   * target width, target height, horizontal percent, vertical offset, horizontal margin,
   * pre-rotation degree and the flip flag.
   */
  public final static native long new_ImageForVerifyConf(int jarg1, int jarg2, int jarg3, int jarg4, float jarg5, float jarg6, int jarg7, int jarg8, boolean jarg9);
  public final static native void delete_ImageForVerifyConf(long jarg1);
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
  public final static native void ImageForVerifyConf_horizontalMargin_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_horizontalMargin_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_preRotationDegree_set(long jarg1, ImageForVerifyConf jarg1_, int jarg2);
  public final static native int ImageForVerifyConf_preRotationDegree_get(long jarg1, ImageForVerifyConf jarg1_);
  public final static native void ImageForVerifyConf_shouldFlip_set(long jarg1, ImageForVerifyConf jarg1_, boolean jarg2);
  public final static native boolean ImageForVerifyConf_shouldFlip_get(long jarg1, ImageForVerifyConf jarg1_);
  /**
   * Returns the address of a new capture session, owned by the IdCardCaptor that requested it.
   */
  public final static native long new_IDCardCaptorAndroidWrapper();
  public final static native int IDCardCaptorAndroidWrapper_Init(long jarg1, IdCardCaptor jarg1_, String jarg2, int jarg3);
  /**
   * The conf appears twice, as address jarg3 and as object jarg3_. It comes after the JPEG bytes
   * and before the index, frame number, rotation and deskew flag.
   */
  public final static native int IDCardCaptorAndroidWrapper_AppendFrame(long jarg1, IdCardCaptor jarg1_, byte[] jarg2, long jarg3, ImageForVerifyConf jarg3_, int jarg4, long jarg5, int jarg6, boolean jarg7);
  public final static native int IDCardCaptorAndroidWrapper_SaveFrame(long jarg1, IdCardCaptor jarg1_, byte[] jarg2, long jarg3, ImageForVerifyConf jarg3_, int jarg4, long jarg5, String jarg6);
  public final static native void delete_IDCardCaptorAndroidWrapper(long jarg1);
  public final static native int IDCardCaptorAndroidWrapper_Reset(long jarg1, IdCardCaptor jarg1_);
  /**
   * Returns a frame record address that IdCardCaptor.getBestFrame wraps as owner.
   */
  public final static native long IDCardCaptorAndroidWrapper_GetBestFrame(long jarg1, IdCardCaptor jarg1_);
}
