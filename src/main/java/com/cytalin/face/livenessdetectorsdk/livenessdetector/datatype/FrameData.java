/*
 * Carries one camera frame with its id and capture time; the static image config is shared by
 * every frame.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.ImageForVerifyConf;

/**
 * 包含一帧图像数据及其信息的类对象
 */
public class FrameData {
    public int frameId;
    public byte[] data;
    public long capturedTime;

    public static ImageForVerifyConf sImageConfigForVerify = null;
}
