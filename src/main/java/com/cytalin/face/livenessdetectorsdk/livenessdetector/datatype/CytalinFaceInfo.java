package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.util.Pair;

/**
 * 用于对外传递人脸关键点的 x y轴坐标：左眼，右眼，嘴中心，下巴
 */
public class CytalinFaceInfo {
    //左眼坐标
    public Pair<Double, Double> leftEye;
    //右眼坐标
    public Pair<Double, Double> rightEye;
    //嘴中心坐标
    public Pair<Double, Double> mouthCenter;
    //下巴坐标
    public Pair<Double, Double> chin;
}
