/*
 * Callbacks for a face capture view: prestart events, plus notice of whether initialization
 * succeeded or failed.
 */
package com.cytalin.face.livenessdetectionviewsdk.event_interface;

import com.cytalin.face.livenessdetectorsdk.prestartvalidator.PrestartEventListenerIf;

public interface FaceCaptureViewUpdateEventHandlerIf extends PrestartEventListenerIf {
  public void onInitializeSucc();

  public void onInitializeFail(Throwable aError);
}
