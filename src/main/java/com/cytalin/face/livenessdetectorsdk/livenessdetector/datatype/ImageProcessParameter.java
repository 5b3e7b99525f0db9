/*
 * Holds validated preprocessing settings for input images: flip, crop width, vertical crop offset
 * and pre-rotation. The constructor checks every value and then sets all fields. The getters only
 * read the fields, so an instance does not change after construction.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import com.cytalin.libcommon.utility.LogUtil;

/**
 * 描述了对SDK输入图片可以进行的预处理参数，包括 1) 需不需要翻转输入图片 2)
 * 需不需要将图片旋转到某一角度 3) 输入图片需不需要裁剪
 *
 */
public class ImageProcessParameter {

    private static final String TAG = "ImageProcessParameter ";

    // 是否需要翻转图片
    private boolean shouldFlip = false;

    // 输入图片的裁剪宽度比例
    private float cropWidthPercent = 0;

    // 裁剪区域的垂直偏移比例
    private float verticalOffsetPercent = 0;

    // 图像的预旋转角度
    private int preRotationDegree = 0;

    public boolean isShouldFlip() {
        return shouldFlip;
    }

    public float getCropWidthPercent() {
        return cropWidthPercent;
    }

    public float getVerticalOffsetPercent() {
        return verticalOffsetPercent;
    }

    public int getPreRotationDegree() {
        return preRotationDegree;
    }

    /**
     * 图像预处理的相关参数设定结构体，用于描述输入图像的特点
     *
     * @param shouldFlipImage          是否需要翻转输入图像
     * @param cropWidthPercent         输入图像的裁剪宽度比例，取值范围(0,1]
     * @param verticalOffsetPercent    裁剪区域的垂直偏移比例，取值范围[0,1)
     * @param preRotationDegree        预旋转角度，只能是0、90、180、270
     * @throws IllegalArgumentException 如果输入参数不合法的话将抛出异常！
     */

    public ImageProcessParameter(boolean shouldFlipImage, float cropWidthPercent, float verticalOffsetPercent,
        int preRotationDegree) throws IllegalArgumentException {

        // Accepted values are cropWidthPercent in (0,1], verticalOffsetPercent in [0,1) and a
        // rotation of exactly 0, 90, 180 or 270. Any other value throws before a field is set.
        if (cropWidthPercent <= 0 || cropWidthPercent > 1) {
            throw new IllegalArgumentException("cropWidthPercent应当在[0,1)区间");
        }
        if (verticalOffsetPercent < 0 || verticalOffsetPercent >= 1) {
            throw new IllegalArgumentException("verticalOffsetPercent应当在(0,1]区间");
        }
        if (preRotationDegree != 0 && preRotationDegree != 90 && preRotationDegree != 180 && preRotationDegree != 270) {
            throw new IllegalArgumentException("preRotationDegree 应当是 0 90 180 270");
        }

        // validRatio is the margin left on each side after cropping. For example, crop 0.8 gives
        // 0.1, and an offset of 0.3 halves to 0.15, which exceeds it. That case only logs the
        // warning, and the object is still built.
        float validRatio = (1 - cropWidthPercent) / 2;
        if (validRatio < verticalOffsetPercent / 2) {
            // 偏移过大时只打印警告，不抛出异常
            LogUtil.w(TAG, "verticalOffsetPercent太大，人脸框超出图片范围");
        }
        shouldFlip = shouldFlipImage;
        this.cropWidthPercent = cropWidthPercent;
        this.verticalOffsetPercent = verticalOffsetPercent;
        this.preRotationDegree = preRotationDegree;
    }
}
