package com.cytalin.face.livenessdetectorsdk.prestartvalidator.datatype;

/**
 * Which frame a prestart result belongs to and the session state it left.
 */
public class PrestartDetectionFrame {
    public int frameId;
    public int sessionState;

    public PrestartDetectionFrame(int frameId, int sessionState) {
        this.frameId = frameId;
        this.sessionState = sessionState;
    }
}
