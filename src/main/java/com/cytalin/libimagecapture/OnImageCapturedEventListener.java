package com.cytalin.libimagecapture;

import com.cytalin.libimagecapture.datatype.DetectedRect;

public interface OnImageCapturedEventListener {

    /**
     * 图像采集完毕事件回调函数
     * @param image_data JPEG编码的数据
     * @param face_rect 使用系统自带库（Android.face.detect）检测得到的人脸框框，可能为null
     */
    void OnImageCaptured(byte image_data[], DetectedRect face_rect);

}
