/*
 * Presents a native list of captured frames as a java.util.List, so standard indexing and
 * iteration work over it. The List methods add, get, remove and set cast their argument and
 * delegate to the typed Frame methods, which call private native helpers. Size and emptiness are
 * always asked of the native side. Adding, inserting, removing and range removal bump modCount so
 * that AbstractList iterators fail fast. Each element read back is wrapped in a new
 * FacialActionCapturedFrame whose ownership flag depends on the operation.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess tells generic list code that indexed get is cheap, so such code loops by index
 * instead of through an iterator.
 */
public class ImageVector extends AbstractList implements RandomAccess {
  /**
   * An element that is not a FacialActionCapturedFrame throws ClassCastException here, before the
   * native side is touched.
   */
  public void add(int index, Object o) {
    insertFrame(index, (FacialActionCapturedFrame)o);
  }

  public boolean add(Object o) {
    return addFrame((FacialActionCapturedFrame)o);
  }

  public Object get(int index) {
    return getFrame(index);
  }

  public Object remove(int index) {
    return removeFrame(index);
  }

  public Object set(int index, Object o) {
    return setFrame(index, (FacialActionCapturedFrame)o);
  }

  protected transient boolean memoryOwned;
  private transient long nativePointer;

  protected ImageVector(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePointer = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePointer != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        liveness_session_manager_android_wrapperJNI.delete_imageVector(nativePointer);
      }
      nativePointer = 0;
    }
  }

  public FacialActionCapturedFrame getFrame(int index) {
    return nativeGet(index);
  }

  public FacialActionCapturedFrame setFrame(int index, FacialActionCapturedFrame e) {
    return nativeSet(index, e);
  }

  /**
   * Always returns true, matching the List.add contract for a list that accepts every element.
   */
  public boolean addFrame(FacialActionCapturedFrame e) {
    modCount++;
    nativeAdd(e);
    return true;
  }

  public void insertFrame(int index, FacialActionCapturedFrame e) {
    modCount++;
    nativeInsert(index, e);
  }

  public FacialActionCapturedFrame removeFrame(int index) {
    modCount++;
    return nativeRemove(index);
  }

  /**
   * AbstractList calls this hook; for example, subList(2, 5).clear() arrives here with fromIndex 2
   * and toIndex 5.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    removeFrameRange(fromIndex, toIndex);
  }

  public int size() {
    return nativeSize();
  }

  public ImageVector() {
    this(liveness_session_manager_android_wrapperJNI.new_imageVector__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return liveness_session_manager_android_wrapperJNI.imageVector_isEmpty(nativePointer, this);
  }

  public void clear() {
    liveness_session_manager_android_wrapperJNI.imageVector_clear(nativePointer, this);
  }

  private int nativeSize() {
    return liveness_session_manager_android_wrapperJNI.imageVector_doSize(nativePointer, this);
  }

  private void nativeAdd(FacialActionCapturedFrame x) {
    liveness_session_manager_android_wrapperJNI.imageVector_doAdd__SWIG_0(nativePointer, this, FacialActionCapturedFrame.getNativePointer(x), x);
  }

  private void nativeInsert(int i, FacialActionCapturedFrame x) {
    liveness_session_manager_android_wrapperJNI.imageVector_doAdd__SWIG_1(nativePointer, this, i, FacialActionCapturedFrame.getNativePointer(x), x);
  }

  /**
   * Removed and replaced elements come back as owning wrappers, so calling delete on them, or
   * letting them be finalized, frees that native frame.
   */
  private FacialActionCapturedFrame nativeRemove(int i) {
    return new FacialActionCapturedFrame(liveness_session_manager_android_wrapperJNI.imageVector_doRemove(nativePointer, this, i), true);
  }

  /**
   * Wraps the element with ownership false, so deleting the returned frame only clears its pointer
   * and frees nothing.
   */
  private FacialActionCapturedFrame nativeGet(int i) {
    return new FacialActionCapturedFrame(liveness_session_manager_android_wrapperJNI.imageVector_doGet(nativePointer, this, i), false);
  }

  private FacialActionCapturedFrame nativeSet(int i, FacialActionCapturedFrame x) {
    return new FacialActionCapturedFrame(liveness_session_manager_android_wrapperJNI.imageVector_doSet(nativePointer, this, i, FacialActionCapturedFrame.getNativePointer(x), x), true);
  }

  private void removeFrameRange(int fromIndex, int toIndex) {
    liveness_session_manager_android_wrapperJNI.imageVector_doRemoveRange(nativePointer, this, fromIndex, toIndex);
  }

}
