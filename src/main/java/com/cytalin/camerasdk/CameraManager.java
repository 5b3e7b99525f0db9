package com.cytalin.camerasdk;

import android.hardware.Camera;

/**
 * Opens cameras and declares the callbacks through which PhotoModule hands out preview frames,
 * pictures and recorded videos.
 */
public class CameraManager {

    public interface CameraPreviewDataCallback {
        /** data is an NV21 frame of the camera's current preview size. */
        void onPreviewFrame(byte[] data, CameraProxy camera, int cameraId);
    }

    public interface CameraPictureCallback {
        /** data is the JPEG picture. */
        void onPictureTaken(byte[] data, CameraProxy camera);
    }

    public interface MediaRecordCallback {
        void onMediaSaveSuccess(String path);
    }

    /**
     * Opens the camera with the given id; a camera that is busy or missing throws
     * RuntimeException, as Camera.open does.
     */
    public static CameraProxy open(int cameraId) {
        return new CameraProxy(Camera.open(cameraId), cameraId);
    }

    /**
     * One open camera and its id.
     */
    public static class CameraProxy {
        private final Camera camera;
        private final int cameraId;

        CameraProxy(Camera camera, int cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
        }

        public Camera getCamera() {
            return camera;
        }

        public int getCameraId() {
            return cameraId;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }
    }
}
