/*
 * Holds the verification bytes decoded once from a Base64 string at construction.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.util.Base64;

public class LivenessDetectionFrames {
    public byte[] verificationData;

    public LivenessDetectionFrames(String s) {
        verificationData = Base64.decode(s, Base64.NO_WRAP);
    }
}
