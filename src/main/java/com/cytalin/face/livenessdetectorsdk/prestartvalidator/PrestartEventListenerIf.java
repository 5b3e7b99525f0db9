package com.cytalin.face.livenessdetectorsdk.prestartvalidator;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;

import java.util.ArrayList;

/**
 * Callbacks of the prestart check, which waits for one good face before liveness starts.
 */
public interface PrestartEventListenerIf {

    /** errorCodes holds the frame's in-action codes (ErrorCodeOfInAction). */
    public void onPrestartFrameDetected(PrestartDetectionFrame frame, int error, CytalinFaceInfo faceInfo,
                                        ArrayList<Integer> errorCodes);

    public void onPrestartSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo);

    public void onPrestartFail(int errorCode);
}
