package com.cytalin.libimagecapture.datatype;

import android.graphics.Rect;

/**
 * A face found on a captured image, as a rectangle in the image's pixels.
 */
public class DetectedRect {
    public final Rect rect;
    public final float confidence;

    public DetectedRect(Rect rect, float confidence) {
        this.rect = rect;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return rect.toShortString() + " confidence=" + confidence;
    }
}
