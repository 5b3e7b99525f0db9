/*
 * Runs on its own thread, taking frames from the detector's shared frame buffer, feeding each to
 * the native session manager, and posting per-frame, action-change, success and failure callbacks
 * to the listener through the detector's handler. run() loops on a blocking take until interrupted
 * and drops frames while inactive or before the static verify image config is set. processFrame()
 * parses the JSON result, compares action types across frames to detect changes, and drives a
 * timed background-color cycle for action type 70. A session ending in state 2 may build a packed
 * payload of base64 JPEG lists (action, color and fanpai images) plus device extra info, and
 * getLivenessDetectionFrames() builds a similar payload on demand. restart() clears the buffer and
 * reactivates the worker after a session ends.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.utility.DeviceInfoUtil;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameBuffer;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.ImageFrameList;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.liblivenesscommon.utility.ApplicationParameters;
import com.cytalin.liblivenesscommon.utility.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Frame processing and packing run on this thread, while the posted runnables run on the handler's
 * thread; actionChangePending, colorIndex and lastColorChangeTime are written from both.
 */
public class WorkerThread extends Thread {

    private LivenessStatusListenerIf listener;
    private LivenessDetector detector;
    private Handler handler;
    private SessionManager sessionManager;
    /**
     * Shared with the detector, which fills it; set to null once run() leaves its loop.
     */
    private FrameBuffer frameBuffer;
    /**
     * Set false when a session ends, so later frames are taken but skipped until restart() sets it
     * true again.
     */
    private boolean active;
    /**
     * Action type from the previous non-terminal frame; 0 means none yet, so the first result
     * counts as an action change unless its own type is 0.
     */
    private int previousActionType = 0;
    /**
     * Passed to packLivenessData; never null after the constructor.
     */
    private String sessionId = "";
    /**
     * Updated from each parsed result on the worker thread; read by the public getters and by the
     * append gate in processFrame.
     */
    private int currentActionType;
    private LivenessDetectorConfig config;
    /**
     * Stamped by nextColor(); while in action type 70, frames within config.colorInterval_ms of
     * this time are not appended.
     */
    private Long lastColorChangeTime = System.currentTimeMillis();
    /**
     * Position in config.colorfulRGBlist of the next color to emit; reset to 0 when action 70
     * starts and advanced by nextColor().
     */
    private int colorIndex = 0;
    /**
     * Last color emitted, with its alpha byte forced to opaque.
     */
    private Integer currentColor = 0;
    /**
     * True from the moment an action change is detected until its posted runnable has run; while
     * true and in action 70, frames are not appended.
     */
    private Boolean actionChangePending = false;
    /**
     * Terminal state of the last finished session, recorded in processFrame;
     * getLivenessDetectionFrames reads it to decide whether to cap color images and whether to add
     * the color reference frames (state 5).
     */
    private int sessionState = 0;

    /**
     * Caches the detector's handler, listener, frame buffer and config at construction, and wraps
     * the detector's sync object in a new SessionManager owned by this worker.
     */
    public WorkerThread(LivenessDetector detector, String sessionId) {
        setName("LivenessDetectorWorker");
        this.detector = detector;
        this.handler = detector.getHandler();
        this.listener = detector.getLivenessResultListener();
        this.frameBuffer = this.detector.getFrameBuffer();
        this.sessionManager = new SessionManager(this.detector.getSessionManagerSync());
        this.active = true;
        this.sessionId = sessionId;
        this.config = detector.getLivenessDetectorConfig();
        // A null id is turned into an empty string so packLivenessData always receives a non-null
        // value.
        if (this.sessionId == null) {
            this.sessionId = "";
        }
    }

    /**
     * Clears queued frames before reactivating so frames from the finished session are not
     * processed. Only previousActionType is reset; the color cycle, currentActionType and the
     * sessionState field keep their old values.
     */
    public void restart() {
        frameBuffer.clear();
        previousActionType = 0;
        active = true;
    }

    @Override
    public void run() {
        // frameBuffer.take() blocks until a frame arrives; the loop ends when the thread is
        // interrupted.
        while (frameBuffer != null && !isInterrupted()) {
            try {
                FrameData fd;
                try {
                    fd = frameBuffer.take();
                } catch (InterruptedException ex) {
                    // An InterruptedException clears the thread's interrupt flag, so the loop is
                    // left explicitly instead of relying on isInterrupted().
                    break;
                }

                // Frames are still taken while inactive, so the buffer keeps draining and the
                // frames are discarded.
                if (active == false) {
                    continue;
                }
                // No frame is processed until the static image config passed to appendFrame is
                // non-null.
                if (FrameData.sImageConfigForVerify == null) {
                    continue;
                }
                if (fd == null) {
                    continue;
                }

                processFrame(fd);
            } catch (Exception e) {
                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception at LivenessDetectorWorker::run", e);
            }
        }
        // Once the loop ends, these references are dropped so the worker no longer holds the
        // detector, its listener or its buffer.
        detector = null;
        listener = null;
        frameBuffer = null;
        sessionManager = null;
    }

    /**
     * Per-frame pipeline: gate and append the frame, parse the result, post onFrameDetected, then
     * either end the session (states 2 to 5) or check for an action change. Runs on the worker
     * thread, and every listener call is posted to the handler.
     */
    private void processFrame(final FrameData fd) {

        if (active == false) {
            return;
        }

        // Snapshot of the listener so the posted runnables use the value at this moment even if
        // run() later sets the field to null.
        final LivenessStatusListenerIf statusListener = this.listener;

        if (sessionManager == null) {
            return;
        }
        // 调用 SDK 活体接口
        String LivenessFrameResult = "";
        // Skips appending while in action type 70 if an action change is still pending or at most
        // colorInterval_ms has passed since the last color change. Example: with colorInterval_ms
        // 500 and a color change at t=1000, frames up to t=1500 are skipped, LivenessFrameResult
        // stays empty and the method returns below.
        if (!(currentActionType == 70 &&
                (actionChangePending || (currentActionType == 70 && System.currentTimeMillis() - lastColorChangeTime <= config.colorInterval_ms)))) {
            LogUtil.d("LivenessDetectorWorker", "Append Frame to algorithm");
            LivenessFrameResult = sessionManager.appendFrame(fd.data, FrameData.sImageConfigForVerify, fd.frameId, fd.capturedTime, 70, ApplicationParameters.SAVE_IMAGE);
        }

        LogUtil.d("LivenessDetectorWorker", "LivenessFrameResult: " + LivenessFrameResult);
        // An empty result, whether from the skip above or from the native call, ends this frame
        // with no callbacks.
        if (TextUtils.isEmpty(LivenessFrameResult)) {
            return;
        }

        // 获得 SDK 返回结果
        DetectionResult detectedResult = new DetectionResult();
        // Results that fail to parse are dropped without any callback.
        boolean parsed = detectedResult.parse(LivenessFrameResult);
        if (!parsed) {
            return;
        }


        // 转化为 IndependentLivenessDetector.LivenessStatusListener 接口需要的参数
        if (detectedResult.returnValue != 0) {
            LogUtil.e("LivenessDetectorWorker", "AppendFrame Unexpected Return Value: " + detectedResult.returnValue);
        }
        int detectedActionIndex = detectedResult.currentActionIndex;
        // The action type comes from the index reported by native code, while actionValue below is
        // taken from the last entry of actionValues.
        final int actionType = detectedResult.actionTypes.get(detectedActionIndex);
        this.currentActionType = actionType;
        final int actionValue = detectedResult.actionValues.get(detectedResult.actionValues.size() - 1);
        // This local shadows the field; the field is written only when the session ends.
        final int sessionState = detectedResult.sessionState;
        final int frameId = detectedResult.frameId;
        final ArrayList faceRects = detectedResult.faceRects;
        // Landmarks are copied into one new info object that every callback posted for this frame
        // shares.
        final CytalinFaceInfo faceInfo = new CytalinFaceInfo();
        faceInfo.leftEye = detectedResult.leftEye;
        faceInfo.rightEye = detectedResult.rightEye;
        faceInfo.mouthCenter = detectedResult.mouthCenter;
        faceInfo.chin = detectedResult.chin;

        // 将每一帧结果回调给监听器
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    try {
                        statusListener.onFrameDetected(actionType, actionValue, sessionState, frameId, faceInfo, faceRects);
                    } catch (Exception e) {
                        LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
                    }
                }
            }
        });


        // States 2 to 5 end the session. Only 2 counts as success, while 3, 4 and 5 are reported
        // through onLivenessFail. The worker then goes inactive and ignores frames until restart()
        // is called.
        if (sessionState == 2
                || sessionState == 3
                || sessionState == 4
                || sessionState == 5) {
            /// Session 结束
            LogUtil.i("LivenessDetectorWorker", "Session is Finished, Session state:" + sessionState);
            active = false;
            // Stored for getLivenessDetectionFrames(), which reads it to shape the color data.
            this.sessionState = sessionState;
            if (sessionState == 2) {

                if (statusListener != null) {
                    // An IIndependentLivenessStatusListener receives only the face info, and the
                    // return skips building a package.
                    boolean bInstanceOfLivenessStatusListener = statusListener instanceof IIndependentLivenessStatusListener;
                    if (bInstanceOfLivenessStatusListener) {

                        final IIndependentLivenessStatusListener independentListener = (IIndependentLivenessStatusListener) statusListener;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onLivenessSuccess();");
                                try {
                                    independentListener.onLivenessSuccess(faceInfo);
                                } catch (Exception e) {
                                    LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
                                }
                            }
                        });
                        return;
                    }
                }

                LivenessDetectionFrames framesFinal = null;

                // For action type 50 no package is built and the success callback receives null
                // frames.
                if (actionType != 50) {
                    LogUtil.i("LivenessDetectorWorker", "Encrypt Package");
                    String packageString = null;
                    try {
                        JSONObject actionImageListJson = new JSONObject();
                        JSONObject fanpaiImageListJson = new JSONObject();
                        JSONObject colorJpegListJson = new JSONObject();
                        JSONArray actionJpegListJson = new JSONArray();

                        // Each native image is read, encoded to JPEG, released right after its
                        // pixels are read, then base64 encoded with no line breaks.
                        ImageFrameList imageListAction = sessionManager.getActionImageList();
                        LogUtil.i("LivenessDetectorWorker", "ImageListSize Action :" + imageListAction.size());
                        for (int i = 0; i < imageListAction.size(); i++) {
                            int width = imageListAction.get(i).getWidth();
                            int height = imageListAction.get(i).getHeight();
                            int[] argb = imageListAction.get(i).getData();
                            // Quality depends only on width: 95 for 500-pixel-wide images, 70
                            // otherwise, so a 640-wide image is encoded at 70.
                            int jpgQuality = width == 500 ? 95 : 70;
                            LogUtil.d("LivenessDetectorWorker", "jpgQuality: " + jpgQuality + " width: " + width);
                            byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, jpgQuality);
                            imageListAction.get(i).release();
                            String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);

                            actionJpegListJson.put(base64Encoded);
                        }
                        actionImageListJson.put("jpeg_list", actionJpegListJson);

                        JSONArray colorJpegList = new JSONArray();
                        ImageFrameList imageListColor = sessionManager.getColorImageList();
                        // Unless the state is 5, the color list is capped at
                        // config.colorPicUplodNum. Example: 8 images with a cap of 4 upload 4.
                        // Inside this branch the local sessionState is always 2, so the cap always
                        // applies here.
                        Integer colorUploadNum = imageListColor.size();
                        if (sessionState != 5) {
                            colorUploadNum = config.colorPicUplodNum < colorUploadNum ? config.colorPicUplodNum : colorUploadNum;
                        }

                        LogUtil.i("LivenessDetectorWorker", "ImageListSize Color :" + colorUploadNum);
                        for (int i = 0; i < colorUploadNum; i++) {
                            int width = imageListColor.get(i).getWidth();
                            int height = imageListColor.get(i).getHeight();
                            int[] argb = imageListColor.get(i).getData();
                            byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, 95);
                            imageListColor.get(i).release();
                            String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);
                            colorJpegList.put(base64Encoded);
                        }
                        colorJpegListJson.put("jpeg_list", colorJpegList);
                        // frame_list stays empty on this path; getLivenessDetectionFrames fills it
                        // only for state 5.
                        colorJpegListJson.put("frame_list", new JSONArray());

                        JSONArray colorListToAtom = new JSONArray();
                        // color_list pairs each uploaded image with the config color at the same
                        // index, so colorfulRGBlist needs at least colorUploadNum entries.
                        for (int i = 0; i < colorUploadNum; i++) {
                            colorListToAtom.put(config.colorfulRGBlist.get(i));
                        }
                        colorJpegListJson.put("color_list", colorListToAtom);
                        LogUtil.d("LivenessDetectorWorker", "colorListToAtom:" + colorListToAtom);

                        JSONArray jpegListJson = new JSONArray();

                        // fanapaiClsImageNumber is passed as the requested count, and the loop
                        // walks whatever size the returned list has.
                        ImageFrameList imageList = sessionManager.getFanpaiImageList(config.fanapaiClsImageNumber);
                        LogUtil.i("LivenessDetectorWorker", "ImageListSize Fanpai :" + imageList.size());
                        for (int i = 0; i < imageList.size(); i++) {
                            int width = imageList.get(i).getWidth();
                            int height = imageList.get(i).getHeight();
                            int[] argb = imageList.get(i).getData();
                            byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, 95);

                            if (config.saveFanpaiCls) {
                                // When saveFanpaiCls is set, each image is also saved at qualities
                                // 70, 75, ... 100 (seven files) under fanpaiCls/<index>.
                                for (int j = 70; j <= 100; j = j + 5) {
                                    byte[] jpegForCls = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, j);
                                    sessionManager.saveFile(jpegForCls, "fanpaiCls/" + i, j + ".jpg");
                                    sessionManager.saveFanpaiClsInfo(i, "fanpaiCls/" + i);
                                }
                            }

                            imageList.get(i).release();
                            String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);
                            jpegListJson.put(base64Encoded);
                        }
                        fanpaiImageListJson.put("jpeg_list", jpegListJson);

                        // Extra info carries device info and a color-check flag derived from
                        // sessionState.
                        String extraInfo = buildExtraInfo(sessionState);
                        // The three lists are serialized to JSON strings and handed to the native
                        // packer together with the session id.
                        packageString = sessionManager.packLivenessData(sessionId, extraInfo, actionImageListJson.toString(),
                                fanpaiImageListJson.toString(), colorJpegListJson.toString(), 6);

                        // With savePackage set, the packed string is written as package.package
                        // through the session manager.
                        if (config.savePackage) {
                            sessionManager.saveFile(packageString.getBytes(), "", "package.package");
                        }

                    } catch (JSONException e) {
                        LogUtil.e("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
                    }
                    LivenessDetectionFrames frames = new LivenessDetectionFrames(packageString);
                    framesFinal = frames;
                }

                final LivenessStatusListenerIf finalListener = statusListener;
                final LivenessDetectionFrames finalFrames = framesFinal;
                // Success, with the package or null for action type 50, is posted after this
                // frame's onFrameDetected.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onLivenessSuccess();");
                        if (finalListener != null) {
                            try {
                                finalListener.onLivenessSuccess(finalFrames, faceInfo);
                            } catch (Exception e) {
                                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
                            }
                        }
                    }
                });
            } else {
                // States 3, 4 and 5 are passed on unchanged as the fail code, with null as the
                // second argument.
                final int stateResult = detectedResult.sessionState;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionFail();");
                        if (statusListener != null) {
                            try {
                                LogUtil.d("LivenessDetectorWorker", "SessionState: " + stateResult);
                                statusListener.onLivenessFail(stateResult, null);
                            } catch (Exception e) {
                                LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", e);
                            }
                        }
                    }
                });
            }
            // A finished session never reaches action-change handling, so previousActionType keeps
            // its last value.
            return;
        }

        // 动作变化
        if (actionType != previousActionType || detectedResult.isActionChanged) {
            int previousActionIndex = 0, previousActionType2 = 0, previousActionValue = 0;
            // With no previous action, the from-type and from-value stay 0; otherwise they are
            // read at the index just before the current one. Example: current index 2 reads type
            // and value at index 1.
            if (this.previousActionType != 0) {
                // 上一个动作
                previousActionIndex = detectedActionIndex - 1;
                if (previousActionIndex < 0) {
                    LogUtil.wtf("LivenessDetectorWorker", "First Action should never be 'isActionChanged'.");
                }
            }
            previousActionType2 = this.previousActionType == 0 ? 0 : detectedResult.actionTypes.get(previousActionIndex);
            previousActionValue = this.previousActionType == 0 ? 0 : detectedResult.actionValues.get(previousActionIndex);
            final int fromActionType = previousActionType2;
            final int fromActionValue = previousActionValue;
            final int newActionType = detectedResult.actionTypes.get(detectedActionIndex);
            // Captured before previousActionType is overwritten at the end of this method, so the
            // posted runnable sees the value from before the change.
            final int oldActionType = this.previousActionType;
            LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionChanged1(), CurrentActionType:" + newActionType + " previousActionType " + oldActionType);
            // Set before posting so frames arriving in action 70 before the runnable runs are not
            // appended.
            actionChangePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionChanged2(), CurrentActionType:" + newActionType + " previousActionType " + oldActionType);

                    // Entering action 70 restarts the color cycle at index 0, and a flagged change
                    // within action 70 moves on to the next color.
                    if (newActionType == 70) {
                        if (newActionType != oldActionType) {
                            LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker]  BackGourdColorChage;");
                            resetColorCycle(statusListener);
                        } else if (statusListener != null) statusListener.onChangeColor(nextColor());
                    }
                    // Cleared only after the color has changed; nextColor() has just stamped
                    // lastColorChangeTime, so the interval gate then holds back frames for
                    // colorInterval_ms.
                    actionChangePending = false;
                    // Only changes whose old type is not 70 reach onActionChanged, so leaving
                    // action 70 or changing within it is not reported.
                    if (statusListener != null && oldActionType != 70) {
                        try {
                            statusListener.onActionChanged(fromActionType, fromActionValue, newActionType, detectedActionIndex, faceInfo);
                        } catch (Exception e) {
                            LogUtil.e("LivenessDetectorWorker", "Unexpected Exception calling onActionChanged()", e);
                        }
                    }
                }
            });
        }
        // Recorded on every non-terminal frame so the next frame compares against it.
        this.previousActionType = actionType;
    }

    /**
     * Restarts the sequence at the first configured color and emits it at once.
     */
    private void resetColorCycle(LivenessStatusListenerIf statusListener) {
        colorIndex = 0;
        if (statusListener != null) statusListener.onChangeColor(nextColor());
    }

    /**
     * Returns the configured color at colorIndex with alpha forced to 0xff, then advances the
     * index and stamps the change time. Example: 0x00FF00 becomes 0xFF00FF00. The index is not
     * wrapped, so colorfulRGBlist needs an entry for each color emitted in one cycle.
     */
    private Integer nextColor() {
        currentColor = config.colorfulRGBlist.get(colorIndex);
        currentColor = 0xff000000 | currentColor;
        colorIndex++;
        lastColorChangeTime = System.currentTimeMillis();
        return currentColor;
    }

    /**
     * Builds JSON with an app object from device info and color_diff_check_fail, which is true
     * only for state 5. If device info fails to load or parse, the error is logged and only what
     * was added so far is returned, possibly an empty object.
     */
    private String buildExtraInfo(int sessionState) {
        JSONObject extraInfoJson = new JSONObject();
        try {

            JSONObject appLevelExtraJson = new JSONObject(DeviceInfoUtil.getInfoJson());
            extraInfoJson.put("app", appLevelExtraJson);

            if (sessionState == 5) {
                extraInfoJson.put("color_diff_check_fail", true);
            } else {
                extraInfoJson.put("color_diff_check_fail", false);
            }

        } catch (Exception e) {
            LogUtil.e("LivenessDetectorWorker", "Get ExtraInfo Failed, Error: " + e);
        }

        return extraInfoJson.toString();
    }

    public int getCurrentActionType() {
        return currentActionType;
    }

    /**
     * Tag of the frames saved now: the action being performed.
     */
    public int getFrameSaveContext() {
        return currentActionType;
    }

    /**
     * Builds the upload package on demand from the session manager's current image lists, using
     * the sessionState field from the last finished session. Unlike the success path, it caps
     * action images at 3, can save color JPEGs to storage, and for state 5 adds the color
     * reference frames. Returns null for action type 50.
     */
    public LivenessDetectionFrames getLivenessDetectionFrames() {
        LivenessDetectionFrames frames = null;

        if (currentActionType != 50) {
            LogUtil.i("LivenessDetectorWorker", "Encrypt Package");
            String packageString = null;
            try {
                JSONObject actionImageListJson = new JSONObject();
                JSONObject fanpaiImageListJson = new JSONObject();
                JSONObject colorJpegListJson = new JSONObject();
                JSONArray actionJpegListJson = new JSONArray();

                ImageFrameList imageListAction = sessionManager.getActionImageList();
                LogUtil.d("LivenessDetectorWorker", "ImageListSize Action :" + imageListAction.size());
                /** allowed max photo count is 3;**/
                int count = imageListAction.size() > 3 ? 3 : imageListAction.size();
                // Example: with 5 action images count is 3, and only those three are encoded and
                // released.
                for (int i = 0; i < count; i++) {
                    int width = imageListAction.get(i).getWidth();
                    int height = imageListAction.get(i).getHeight();
                    int[] argb = imageListAction.get(i).getData();
                    int jpgQuality = width == 500 ? 95 : 70;
                    LogUtil.d("LivenessDetectorWorker", "jpgQuality: " + jpgQuality + " width: " + width);
                    byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, jpgQuality);
                    imageListAction.get(i).release();
                    String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);

                    actionJpegListJson.put(base64Encoded);
                }
                actionImageListJson.put("jpeg_list", actionJpegListJson);

                JSONArray colorJpegList = new JSONArray();
                ImageFrameList imageListColor = sessionManager.getColorImageList();
                Integer colorUploadNum = imageListColor.size();
                // This reads the field, so after a state 5 session every color image is uploaded
                // instead of the capped count.
                if (sessionState != 5) {
                    colorUploadNum = config.colorPicUplodNum < colorUploadNum ? config.colorPicUplodNum : colorUploadNum;
                }
                // One timestamp names the save folder so all color images from this call land
                // together; each file name adds the current time and the config color at the same
                // index.
                Long TimeStampW = System.currentTimeMillis();
                LogUtil.d("LivenessDetectorWorker", "ImageListSize Color :" + colorUploadNum);
                for (int i = 0; i < colorUploadNum; i++) {
                    int width = imageListColor.get(i).getWidth();
                    int height = imageListColor.get(i).getHeight();
                    int[] argb = imageListColor.get(i).getData();
                    byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, 95);
                    LogUtil.d("LivenessDetectorWorker", "ImageListSize colorOrigin with :  " + width + "  height:  " + height);
                    if (config.saveJPEG) {
                        String path = ApplicationParameters.STORAGE_PATH + "/colorPic/AfterCrop/" + TimeStampW + "/";
                        ensureDirectory(path);
                        writeFile(jpeg, path + System.currentTimeMillis() + "_" + String.valueOf(config.colorfulRGBlist.get(i)) + ".jpg");
                    }
                    imageListColor.get(i).release();
                    String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);
                    colorJpegList.put(base64Encoded);
                }
                colorJpegListJson.put("jpeg_list", colorJpegList);

                // 颜色动作参考帧传递
                JSONArray colorJpegListJson1 = new JSONArray();
                // Reference color frames are encoded at quality 100 and included only for state 5;
                // otherwise frame_list is an empty array.
                if (sessionState == 5) {
                    ImageFrameList imageFrameListColor = sessionManager.getColorFrameList();
                    Long timeStampNow = System.currentTimeMillis();
                    LogUtil.d("LivenessDetectorWorker", "ImageListSize colorFrame :" + imageFrameListColor.size());
                    for (int j = 0; j < imageFrameListColor.size(); j++) {
                        int widthColor = imageFrameListColor.get(j).getWidth();
                        int heightColor = imageFrameListColor.get(j).getHeight();
                        int[] argbColor = imageFrameListColor.get(j).getData();
                        LogUtil.d("LivenessDetectorWorker", "ImageListSize colorFrame with :  " + widthColor + "  height:  " + heightColor);
                        byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argbColor, widthColor, heightColor, 100);
                        if (config.saveJPEG) {
                            String path = ApplicationParameters.STORAGE_PATH + "/colorPic/ColorFrame/" + timeStampNow + "/";
                            ensureDirectory(path);
                            // File names here use the frame index and the config color at that
                            // index, so colorfulRGBlist needs an entry for each reference frame.
                            writeFile(jpeg, path + j + "_" + String.valueOf(config.colorfulRGBlist.get(j)) + ".jpg");
                        }
                        imageFrameListColor.get(j).release();
                        String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);
                        colorJpegListJson1.put(base64Encoded);
                    }
                }
                colorJpegListJson.put("frame_list", colorJpegListJson1);

                JSONArray colorListToAtom = new JSONArray();
                for (int i = 0; i < colorUploadNum; i++) {
                    colorListToAtom.put(config.colorfulRGBlist.get(i));
                }
                colorJpegListJson.put("color_list", colorListToAtom);
                LogUtil.d("LivenessDetectorWorker", "colorListToAtom:" + colorListToAtom);
                LogUtil.d("LivenessDetectorWorker", "colorJpegListJson: " + colorJpegListJson);

                JSONArray jpegListJson = new JSONArray();

                // Same fanpai encoding as the success path, including the optional seven-quality
                // copies saved for each image.
                ImageFrameList imageList = sessionManager.getFanpaiImageList(config.fanapaiClsImageNumber);
                LogUtil.d("LivenessDetectorWorker", "ImageListSize Fanpai :" + imageList.size());
                for (int i = 0; i < imageList.size(); i++) {
                    int width = imageList.get(i).getWidth();
                    int height = imageList.get(i).getHeight();
                    int[] argb = imageList.get(i).getData();
                    byte[] jpeg = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, 95);

                    if (jpeg != null) {
                        LogUtil.e("LivenessDetectorWorker", "fanpaiClsImage is not null");
                    }

                    if (config.saveFanpaiCls) {
                        for (int j = 70; j <= 100; j = j + 5) {
                            byte[] jpegForCls = ImageUtil.convertARGBDataToJpegByteArray(argb, width, height, j);
                            sessionManager.saveFile(jpegForCls, "fanpaiCls/" + i, j + ".jpg");
                            sessionManager.saveFanpaiClsInfo(i, "fanpaiCls/" + i);
                        }
                    }

                    imageList.get(i).release();
                    String base64Encoded = Base64.encodeToString(jpeg, Base64.NO_WRAP);
                    jpegListJson.put(base64Encoded);
                }
                fanpaiImageListJson.put("jpeg_list", jpegListJson);

                LogUtil.e("LivenessDetectorWorker", "jpeg list size is " + jpegListJson.length());

                String extraInfo = buildExtraInfo(sessionState);
                LogUtil.d("LivenessDetectorWorker", "extraInfo: " + extraInfo);

                packageString = sessionManager.packLivenessData(sessionId, extraInfo, actionImageListJson.toString(),
                        fanpaiImageListJson.toString(), colorJpegListJson.toString(), 6);

                if (config.savePackage) {
                    sessionManager.saveFile(packageString.getBytes(), "", "package.package");
                }
            } catch (JSONException e) {
                LogUtil.e("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
            }
            frames = new LivenessDetectionFrames(packageString);
        }
        return frames;
    }

    /**
     * Exceptions are printed and swallowed. The stream is closed whether or not the write succeeds.
     */
    private void writeFile(byte[] b, String PicPathFileName) {
        FileOutputStream fostream = null;
        try {
            File reservationFile = new File(PicPathFileName);
            fostream = new FileOutputStream(reservationFile);
            fostream.write(b, 0, b.length);
            fostream.flush();
            fostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fostream != null) {
                try {
                    fostream.close();
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Creates the folder and any missing parents when the path does not exist; an existing path is
     * left as is.
     */
    private void ensureDirectory(String StorePath) {
        File fullFile = new File(StorePath);
        if (!fullFile.exists()) {
            fullFile.mkdirs();
        }
    }
}
