/*
 * Callbacks for a liveness view: liveness status and prestart events, plus initialization success
 * or failure, with the failure carrying its Throwable.
 */
package com.cytalin.face.livenessdetectionviewsdk.event_interface;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.PrestartEventListenerIf;

public interface ViewUpdateEventHandlerIf extends LivenessStatusListenerIf, PrestartEventListenerIf {

  public void onInitializeSucc();

  public void onInitializeFail(Throwable aError);

}
