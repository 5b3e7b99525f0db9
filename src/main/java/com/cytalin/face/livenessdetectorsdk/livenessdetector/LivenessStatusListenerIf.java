package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;

import java.util.ArrayList;

/**
 * <pre>
 *  活体检测状态改变时回调接口
 * </pre>
 */
public interface LivenessStatusListenerIf {

    /**
     * <pre>
     *  活体检测成功!
     * </pre>
     *
     *
     * @param livenessFrames 一次用户认证所产生的多张原始图像
     * @param bestFaceInfo   最优帧信息
     */
    @Deprecated
    public void onLivenessSuccess(LivenessDetectionFrames livenessFrames,
                                  CytalinFaceInfo bestFaceInfo);

    /**
     * <pre>
     *  活体检测失败!
     * </pre>
     *
     * @param errorCode        错误代码
     * @param livenessFaceInfo 活体检测失败时缓存的frame信息
     */
    public void onLivenessFail(int errorCode, LivenessDetectionFrames livenessFaceInfo);

    /**
     * <pre>
     *  活体检测在执行某个动作时，动作或者动作的倒计时发生变化
     * </pre>
     *
     * @param actionCode    动作代码
     * @param sequenceIndex 当前处于允许的动作序列的哪个位置(第N个动作)
     * @param sequenceNum   允许的动作序列的总长度
     * @param countDown     当前动作的倒计时, 用于表示该动作大概还有多久结束
     * @param faceInfo      人脸信息
     */
    public void onActionChanged(int actionCode,
                                int sequenceIndex,
                                int sequenceNum,
                                int countDown,
                                CytalinFaceInfo faceInfo);

    /**
     * <pre>
     *  活体检测在执行某个动作时，检测到新的一帧
     * </pre>
     *
     * @param actionCode             动作代码
     * @param sequenceIndex          当前处于允许的动作序列的哪个位置(第N个动作)
     * @param sequenceNum            允许的动作序列的总长度
     * @param countDown              当前动作的倒计时, 用于表示该动作大概还有多久结束
     * @param faceInfo               人脸信息
     * @param watermarkCoordinateIds 验证水印id
     */
    public void onFrameDetected(int actionCode,
                                int sequenceIndex,
                                int sequenceNum,
                                int countDown,
                                CytalinFaceInfo faceInfo,
                                ArrayList<Integer> watermarkCoordinateIds);

    /**
     * <pre>
     * 随机颜色变化回调
     * </pre>
     */
    public void onChangeColor(int gameColorList);
}
