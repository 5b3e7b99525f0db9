package com.cytalin.libimagecapture.datatype;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Face detection with the system's android.media.FaceDetector.
 */
public class FaceDetectionUtil {

    private static final int MAX_FACES = 5;

    /**
     * The faces on an image of even width, most confident first. A face's box is two eye distances
     * wide, centred between the eyes, and reaches 1.3 eye distances below them.
     */
    public static List<DetectedRect> DetectAndroid(Bitmap image) {
        Bitmap rgb565 = image.getConfig() == Bitmap.Config.RGB_565 ? image : image.copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(rgb565.getWidth(), rgb565.getHeight(), MAX_FACES).findFaces(rgb565, faces);
        List<DetectedRect> rects = new ArrayList<>();
        PointF mid = new PointF();
        for (int i = 0; i < found; i++) {
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            Rect rect = new Rect((int) (mid.x - eyes), (int) (mid.y - eyes * 0.7f),
                    (int) (mid.x + eyes), (int) (mid.y + eyes * 1.3f));
            rects.add(new DetectedRect(rect, faces[i].confidence()));
        }
        rects.sort((a, b) -> Float.compare(b.confidence, a.confidence));
        return rects;
    }
}
