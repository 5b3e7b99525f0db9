/*
 * Forwards every call to one wrapper, fixed at construction, and adds no logic of its own. The
 * four list getters wrap each vector the wrapper returns in an ImageFrameList, so callers read
 * each frame's width, height and ARGB pixels and then release them.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

/**
 * The session calls of the liveness worker, served by the native session wrapper.
 */
public class SessionManager {
    private final LivenessSessionManagerAndroidWrapper wrapper;

    public SessionManager(LivenessSessionManagerAndroidWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The wrapper's String result comes back unchanged; nothing here checks or parses it.
     */
    public String appendFrame(byte[] imageData, ImageForVerifyConf conf, int frameId, long capturedTime, int sensorId, boolean saveImage) {
        return wrapper.appendFrame(imageData, conf, frameId, capturedTime, sensorId, saveImage);
    }

    public ImageFrameList getActionImageList() {
        return new ImageFrameList(wrapper.getInActionImageList());
    }

    public ImageFrameList getColorImageList() {
        return new ImageFrameList(wrapper.getColorfulImageList());
    }

    public ImageFrameList getColorFrameList() {
        return new ImageFrameList(wrapper.getColorfulFrameList());
    }

    /**
     * number goes straight to the wrapper, which alone decides how it selects frames.
     */
    public ImageFrameList getFanpaiImageList(int number) {
        return new ImageFrameList(wrapper.getFanpaiClsImageList(number));
    }

    /**
     * The int status is the wrapper's own result, passed back unchanged.
     */
    public int saveFile(byte[] bytes, String folder, String fileName) {
        return wrapper.saveBytes(bytes, folder, fileName);
    }

    public int saveFanpaiClsInfo(int index, String folder) {
        return wrapper.saveFanpaiClsFaceResult(index, folder);
    }

    /**
     * Arguments keep the wrapper's parameter order.
     */
    public String packLivenessData(String sessionId, String extraInfo, String actionImages, String fanpaiImages,
                                   String colorImages, int version) {
        return wrapper.getVerificationPackage(sessionId, extraInfo, actionImages, fanpaiImages, colorImages, version);
    }
}
