/*
 * One camera frame with its id and capture time, plus an image config shared by all frames.
 */
package com.cytalin.face.idcardcaptorsdk.captor.datatype;

import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.ImageForVerifyConf;

/**
 *  数据帧
 *
 */
public class FrameData {

  public int frameId; // 帧编号.

  public long capturedTime; // 帧捕获时间戳.

  public byte[] data; // 帧数据.

  public static ImageForVerifyConf sImageConfigForVerify; // 图片配置.
}
