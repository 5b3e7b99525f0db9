/*
 * Saves debug copies of one frame on a low-priority background thread. The caller builds the
 * worker with the native session wrapper, the config whose save flags pick the outputs, the frame,
 * a path and a tag, then starts it. run writes the RGB conversion, the raw buffer and a JPEG copy
 * in that order, each only if its flag is set.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.LivenessSessionManagerAndroidWrapper;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.ByteArrayOutputStream;

public class FrameSaveWorker extends Thread {

    private FrameData frame;
    private LivenessSessionManagerAndroidWrapper verifier;
    private String savePath;
    private int saveTag;
    private LivenessDetectorConfig config;

    public FrameSaveWorker(LivenessSessionManagerAndroidWrapper verifier, LivenessDetectorConfig config, FrameData frame,
        String savePath, int saveTag) {
        this.verifier = verifier;
        this.frame = frame;
        this.savePath = savePath;
        this.saveTag = saveTag;
        this.config = config;
    }

    @Override public void run() {
        LogUtil.i("SaveFrameWorker", "In save buffer thread");
        // Without the native wrapper nothing can be written, so the thread ends before doing any
        // work.
        if (verifier == null) {
            LogUtil.e("SaveFrameWorker", "verifier is null, not save image");
            return;
        }
        setPriority(Thread.MIN_PRIORITY);
        try {
            LogUtil.d("SaveFrameWorker", "[SAVE FRAME]================> Call Native SaveFrame with frameId#"
                + frame.frameId + " to path: " + savePath + ", imageConfigForVerify: "
                + FrameData.sImageConfigForVerify);
            // The RGB conversion uses the shared FrameData.sImageConfigForVerify, which must be
            // set before the worker runs.
            if (config.saveRgb) {
                verifier.saveFrame(frame.data, FrameData.sImageConfigForVerify, frame.frameId, frame.capturedTime,
                    savePath, String.valueOf(saveTag));
            }
            if (config.saveOriginImage) {
                verifier.saveRaw(frame.data, frame.frameId, frame.capturedTime, savePath, String.valueOf(saveTag),
                    "raw");
            }
            if (config.saveJPEG) {
                // 将NV21帧压缩为jpg后保存
                YuvImage yuvimage = new YuvImage(frame.data, ImageFormat.NV21,
                    FrameData.sImageConfigForVerify.getImgWidth(), FrameData.sImageConfigForVerify.getImgHeight(),
                    null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A failed compression is only logged, and whatever bytes the stream holds are
                // still passed to saveRaw with the jpg type.
                if (!yuvimage.compressToJpeg(new Rect(0, 0, yuvimage.getWidth(), yuvimage.getHeight()), 100, baos)) {
                    LogUtil.e("SaveFrameWorker", "存jpg失败");
                }
                byte[] frameByte = baos.toByteArray();
                verifier.saveRaw(frameByte, frame.frameId, frame.capturedTime, savePath, String.valueOf(saveTag),
                    "jpg");
            }
        } catch (Exception e) {
            // One catch covers all three saves, so an exception in an earlier save skips the later
            // saves for this frame.
            LogUtil.e("SaveFrameWorker", "failed to save frame, frame id: " + frame.frameId, e);
        }
        LogUtil.d("SaveFrameWorker", "exit save buffer thread");
    }
}
