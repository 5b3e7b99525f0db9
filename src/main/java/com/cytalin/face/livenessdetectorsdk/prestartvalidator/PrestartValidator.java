/*
 * Wraps one LivenessDetector and registers itself as that detector's status listener, so frames
 * fed in through doDetection come back as detector callbacks, which are forwarded to the
 * PrestartEventListenerIf given to init. Beyond the detector, the listener field is the only
 * state: it is null before init and after uninit, and each forwarding callback checks it, so
 * events outside that window are dropped. Action-change and colour callbacks are not forwarded at
 * all.
 */
package com.cytalin.face.livenessdetectorsdk.prestartvalidator;

import android.app.Activity;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;

import java.util.ArrayList;

/**
 * The prestart check: a detector session with the caller's config (the face capture preset),
 * whose results are reported as prestart events.
 */
public class PrestartValidator implements LivenessStatusListenerIf {

    /**
     * Created together with the validator and used for its whole life; init and uninit act on this
     * same instance.
     */
    private final LivenessDetector detector = new LivenessDetector();
    private PrestartEventListenerIf listener;

    public void init(Activity activity, Handler handler, PrestartEventListenerIf listener,
                     ImageProcessParameter imageProcessParameter, LivenessDetectorConfig config) throws Exception {
        // Checked before the detector is touched, so a null listener throws
        // IllegalArgumentException and leaves the detector uninitialised.
        if (listener == null) {
            throw new IllegalArgumentException("PrestartEventListenerIf\u4e0d\u80fd\u4e3a\u7a7a");
        }
        this.listener = listener;
        detector.init(activity, handler, this, imageProcessParameter, config);
    }

    public boolean uninit() throws Exception {
        // Cleared before the detector shuts down, so any callback raised during or after teardown
        // is ignored.
        listener = null;
        return detector.uninit();
    }

    public boolean doDetection(byte[] frame, int frameWidth, int frameHeight) throws Exception {
        return detector.doDetection(frame, frameWidth, frameHeight);
    }

    public boolean SetFaceLocation(float x, float y, float width, float height) {
        return detector.SetFaceLocation(x, y, width, height);
    }

    @Override
    public void onFrameDetected(int actionCode, int actionValue, int sessionState, int frameId,
                                CytalinFaceInfo faceInfo, ArrayList<Integer> errorCodes) {
        if (listener != null) {
            // The action code is not passed on; the frame id and session state are bundled into a
            // PrestartDetectionFrame.
            listener.onPrestartFrameDetected(new PrestartDetectionFrame(frameId, sessionState), actionValue,
                    faceInfo, errorCodes);
        }
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo) {
        if (listener != null) {
            listener.onPrestartSuccess(frames, faceInfo);
        }
    }

    @Override
    public void onLivenessFail(int errorCode, LivenessDetectionFrames frames) {
        if (listener != null) {
            // Only the error code is reported; the frames handed to this callback are discarded.
            listener.onPrestartFail(errorCode);
        }
    }

    @Override
    public void onActionChanged(int actionCode, int sequenceIndex, int sequenceNum, int countDown,
                                CytalinFaceInfo faceInfo) {
    }

    @Override
    public void onChangeColor(int color) {
    }
}
